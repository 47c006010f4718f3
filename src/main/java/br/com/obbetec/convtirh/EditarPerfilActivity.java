/*
 * Shows the logged-in user's stored profile in an editable form and sends the edited profile to
 * the server. onCreate reads the Usuario from SharedPref, binds the views, fills them, hooks the
 * listeners and image picker, then loads the partner companies into a spinner. The save menu item
 * reads the spinner choice, validates the fields in order, posts the request and, on success,
 * stores the returned user as the new session before closing. The QR code, personal card and QR
 * reader buttons act only when the user's ativo flag is "1". The reader replaces the form with a
 * CheckinFragment, and the static CheckinFragment.fragmentOrigem marks this screen as its origin
 * until the activity finishes.
 */
package br.com.obbetec.convtirh;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import br.com.obbetec.convtirh.fragment.CheckinFragment;
import br.com.obbetec.droidlib.image.ObbetecImageException;
import br.com.obbetec.droidlib.image.ObbetecImagePicker;
import br.com.obbetec.droidlib.image.ObbetecImagePickerListener;
import br.com.obbetec.droidlib.image.ObbetecImageSize;
import br.com.obbetec.convtirh.model.EmpresasParceiras;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.service.Get;
import br.com.obbetec.convtirh.service.Post;
import br.com.obbetec.convtirh.service.data.DataRequestUsuario;
import br.com.obbetec.convtirh.service.data.DataResponseEditUser;
import br.com.obbetec.convtirh.service.data.DataResponseEmpresasParceiras;
import br.com.obbetec.convtirh.util.Mask;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
import br.com.obbetec.droidlib.util.Alertas;
import br.com.obbetec.droidlib.util.AlertasV1;

import com.bumptech.glide.Glide;
import com.mukesh.permissions.AppPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class EditarPerfilActivity extends BaseActivity {
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int WRITE_EXTERNAL_STORAGE_CODE = 2;
    private static final int READ_EXTERNAL_STORAGE_CODE = 3;
    /**
     * Static, so it holds the container view of the most recently created instance and can be
     * reached from other classes; it is set in onCreate.
     */
    public static FrameLayout relativeContainerQrCode;
    private static final int MY_PERMISSIONS_REQUEST = 1;
    private static String FLAGTIPOFOTO = "";

    private EditText etNomePerfil;
    private EditText etEmailPerfil;
    private EditText etTelefonePerfil;
    private EditText etEmpresaPerfil;
    private EditText etApelidoPerfil;
    private ImageView imgBFotoUsuario;
    private String sexo;
    private RadioButton rgFemininoPerfil;
    private RadioButton rgMasculinoPerfil;
    private RadioGroup rgSexoPerfil;
    private Button meuQrCode;
    private EditText etCpfPerfil;
    private String usuarioID;
    private Bitmap thePic;
    private SharedPref sharedPref;
    private Usuario usuario;
    LinearLayout linearLaoyutEditar;
    private DataRequestUsuario dataRequestUsuario;
    private FrameLayout frameCheckin;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment fragmentToLoad;
    private boolean statusCheckin;
    private String usuarioAtivo;
    private CheckBox ckAssociadoPerfil;
    /**
     * This class never changes it, so every edit request sends "0" as associado.
     */
    private String statusAcossiado = "0";
    private CheckinFragment checkin;
    private ListView lCartaoPessoal;
    private Button cartaoPessoal;
    private Button lerQRCOde;
    private ObbetecImagePicker iPicker;
    /**
     * On a chosen image, shows the small-size bitmap as a preview and keeps the medium-size bytes
     * for the next save. It then replaces iPicker with a new picker bound to the same view and
     * listener. If the picker throws, an alert is shown and perfilByteArray keeps its previous
     * value.
     */
    private ObbetecImagePickerListener iPickerListener = new ObbetecImagePickerListener() {
        @Override
        public void onImagemEscolhida(ObbetecImagePicker iPicker) {
            try {
                imgBFotoUsuario.setImageBitmap(iPicker.getBitmap(ObbetecImageSize.PEQUENA));
                perfilByteArray = iPicker.getByteArray(ObbetecImageSize.MEDIA);
                createPicker();
            } catch (ObbetecImageException e) {
                e.printStackTrace();
                Alertas.alerta(EditarPerfilActivity.this, R.string.nao_foi_possivel_tirar_foto);
            }
        }
    };
    /**
     * Stays null until a photo is picked, so a save without a new photo sends null photo bytes.
     */
    byte[] perfilByteArray;

    private TextWatcher cpfMask;
    private TextWatcher telefoneMask;
    private Spinner convidados;
    private List<String> lConvidados;
    /**
     * Backs the spinner: the user's own company first, then every other partner company in server
     * order.
     */
    private List<String> lConvidadosOrdenado;
    private List<EmpresasParceiras> lempresasParceiras;
    /**
     * Set when the partner list arrives (the user's own company) and again when the selection is
     * read; rotinaErro blocks saving while it is null or empty.
     */
    private String empresaParceiraID;
    private AppPermissions mRuntimePermission;

    /**
     * setandoCamposDaTela must run before filling the fields, the radio listener and createPicker,
     * because all of them use the bound views. usuario and usuarioAtivo stay null when no one is
     * logged in, which disables the three buttons and the save menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editar_perfil);

        getSupportActionBar().setTitle("Perfil");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);



        sharedPref = new SharedPref(this);
        if (sharedPref.isLoggedIn()) {
            usuario = sharedPref.getUsuario();
            if (usuario != null) {
                usuarioAtivo = usuario.getAtivo();
            }
        }
        relativeContainerQrCode = (FrameLayout) findViewById(R.id.relativeContainerQrCode);

        setandoCamposDaTela();
        setandoDadosNosCamposDATela();
        radioGroupListener();

        // Inactive users still get click handling; the buttons only change their background alpha
        // and each click shows the disabled alert instead.
        if (!"1".equals(usuarioAtivo)) {
            meuQrCode.getBackground().setAlpha(300);
            lerQRCOde.getBackground().setAlpha(300);
            cartaoPessoal.getBackground().setAlpha(300);
        }

        meuQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(usuarioAtivo)) {
                    Intent vaiMeuQrCode = new Intent(EditarPerfilActivity.this, QrCodeUsuario.class);
                    startActivity(vaiMeuQrCode);
                } else {
                    AlertasV1.alerta(EditarPerfilActivity.this, R.string.mensagemIconDesabilitado);
                }
            }
        });

        cartaoPessoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(usuarioAtivo)) {
                    serviceContatos();
                } else {
                    AlertasV1.alerta(EditarPerfilActivity.this, R.string.mensagemIconDesabilitado);
                }
            }
        });

        lerQRCOde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(usuarioAtivo)) {
                    // CheckinFragment reads the scanned user's QR code as a personal card
                    CheckinFragment.fragmentOrigem = "editarPerfil";
                    // Makes the Home button restart this activity, which brings the form back in
                    // place of the reader.
                    statusCheckin = true;
                    // The form is hidden so the fragment in content_frame_perfil is the only
                    // visible content.
                    linearLaoyutEditar.setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_perfil, new CheckinFragment()).commit();
                } else {
                    AlertasV1.alerta(EditarPerfilActivity.this, R.string.mensagemIconDesabilitado);
                }
            }
        });
        // Must come after the views are bound, because the picker attaches itself to
        // imgBFotoUsuario.
        createPicker();

        // Mascara CPF
        cpfMask = Mask.insert("###.###.###-##", etCpfPerfil);

        etCpfPerfil.addTextChangedListener(cpfMask);

        // Mascara Telefone
        telefoneMask = Mask.insert("(##)#####-####", etTelefonePerfil);

        etTelefonePerfil.addTextChangedListener(telefoneMask);

        // Service para trazer as empresas parceiras.
        serviceEmpresasParceiras();
    }

    /**
     * Called only from the partner list callback, once lConvidadosOrdenado exists; until then the
     * spinner has no adapter.
     */
    public void montadoSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lConvidadosOrdenado);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        convidados.setAdapter(dataAdapter);
    }

    /**
     * Finds the ID by comparing names, so with duplicate names the last match wins. If no name
     * matches, empresaParceiraID keeps its value from the partner list load.
     */
    public void pegaValorSpinner() {
        // Pega o ID da empresa parceira selecionada no spinner (nenhuma enquanto a lista nao chega)
        if (convidados.getSelectedItem() == null) {
            return;
        }
        String spinnerValue = convidados.getSelectedItem().toString();

        for (EmpresasParceiras e : lempresasParceiras) {
            if (e.getNome().toString().equals(spinnerValue)) {
                empresaParceiraID = e.getEmpresaParceiraID();
            }
        }
    }


    /**
     * Builds the spinner list in two passes. Example: partners A(id 1), B(id 2), C(id 3) with the
     * user's empresa "2": the first pass puts B at index 0 and sets empresaParceiraID to "2", the
     * second appends A and C, giving [B, A, C]. With no stored user both passes add nothing, so
     * the spinner is empty.
     */
    public void serviceEmpresasParceiras() {
        ServiceAdapterV1_2.call("http://api.example/service", Get.class).listEmpresasParceiras("API_KEY_PLACEHOLDER", new CallbackV1_2<DataResponseEmpresasParceiras>(this, R.string.aguarde, true) {
            @Override
            public void success(DataResponseEmpresasParceiras dataResponseEmpresasParceiras, Response response) {
                super.success(dataResponseEmpresasParceiras, response);
                if (ErrosV1.NENHUM == validarResponseV1ComAlertas(EditarPerfilActivity.this, dataResponseEmpresasParceiras)) {
                    lConvidados = new ArrayList<String>();
                    lConvidadosOrdenado = new ArrayList<String>();

                    lempresasParceiras = dataResponseEmpresasParceiras.getEmpresasParceiras();

                    // A empresa do usuario fica em primeiro lugar na lista
                    for (EmpresasParceiras p : lempresasParceiras) {
                        lConvidados.add(p.getNome().toString());

                        // Reloads the stored user on every iteration, replacing the usuario field
                        // each time.
                        sharedPref = new SharedPref(EditarPerfilActivity.this);
                        usuario = sharedPref.getUsuario();
                        if (usuario != null && usuario.getEmpresa().toString().equals(p.getEmpresaParceiraID())) {
                            empresaParceiraID = p.getEmpresaParceiraID().toString();
                            lConvidadosOrdenado.add(0, p.getNome().toString());
                        }
                    }

                    for (EmpresasParceiras p : lempresasParceiras) {

                        if (usuario != null && !usuario.getEmpresa().toString().equals(p.getEmpresaParceiraID())) {
                            lConvidadosOrdenado.add(p.getNome().toString());
                        }
                    }

                    // The spinner starts on its first item, which is the user's own company when
                    // it was found.
                    montadoSpinner();
                }
            }
        });
    }

    /**
     * The save item is inflated only for active users, so inactive users have no way to reach
     * validadoServico from the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if ("1".equals(usuarioAtivo)) {
            getMenuInflater().inflate(R.menu.menu_editar_perfil, menu);
        }
        return true;
    }

    /**
     * Enables cropping, attaches the picker to the photo view and stores images under the "sigga"
     * directory; the compression value 100 applies to the byte array read in the listener.
     */
    private void createPicker() {
        iPicker = new ObbetecImagePicker(this, iPickerListener)
                .setCropar(true)
                .setEscolha(0)
                .setValorCompressaoByteArray(100)
                .addActionView(imgBFotoUsuario)
                .setDiretorioArmazenamento("sigga");

    }

    public void setandoCamposDaTela() {
        etEmailPerfil = (EditText) findViewById(R.id.etEmailPerfil);
        etTelefonePerfil = (EditText) findViewById(R.id.etTelefonePerfil);
        etNomePerfil = (EditText) findViewById(R.id.etNomePerfil);
        imgBFotoUsuario = (ImageView) findViewById(R.id.imgFotoUsuarioPerfil);
        meuQrCode = (Button) findViewById(R.id.meuQrcode);
        cartaoPessoal = (Button) findViewById(R.id.cartaoPessoal);
        lerQRCOde = (Button) findViewById(R.id.lerQRCode);
        lCartaoPessoal = (ListView) findViewById(R.id.lCartaoPessoal);
        linearLaoyutEditar = (LinearLayout) findViewById(R.id.conteudoPerfil);
        rgSexoPerfil = (RadioGroup) findViewById(R.id.rgSexoPerfil);
        etCpfPerfil = (EditText) findViewById(R.id.etCpfPerfil);
        etApelidoPerfil = (EditText) findViewById(R.id.etApelidoPerfil);
        rgMasculinoPerfil = (RadioButton) findViewById(R.id.rMasculinoPerfil);
        rgFemininoPerfil = (RadioButton) findViewById(R.id.rFemininoPerfil);
        etEmpresaPerfil = (EditText) findViewById(R.id.etEmpresaPerfil);
        frameCheckin = (FrameLayout) findViewById(R.id.content_frame_perfil);
        convidados = (Spinner) findViewById(R.id.convidadosPerfil);
    }

    /**
     * Copies only the non-null stored fields into the form. Sexo is accepted as "m"/"M" or
     * "f"/"F"; any other value leaves sexo null and no radio button checked.
     */
    public void setandoDadosNosCamposDATela() {
        if (sharedPref != null && sharedPref.getUsuario() != null) {
            if (sharedPref.getUsuario().getEmail() != null) {
                etEmailPerfil.setText(sharedPref.getUsuario().getEmail().toString());
            }

            if (sharedPref.getUsuario().getTelefone() != null) {
                etTelefonePerfil.setText(sharedPref.getUsuario().getTelefone().toString());
            }

            if (sharedPref.getUsuario().getNome() != null) {
                etNomePerfil.setText(sharedPref.getUsuario().getNome().toString());
            }

            if (sharedPref.getUsuario().getUsuarioID() != null) {
                usuarioID = sharedPref.getUsuario().getUsuarioID().toString();
            }

            if (sharedPref.getUsuario().getApelido() != null) {
                etApelidoPerfil.setText(sharedPref.getUsuario().getApelido().toString());
            }

            // The photo is loaded from the usuario field read in onCreate, not from this fresh
            // SharedPref read.
            if (sharedPref.getUsuario().getFoto() != null) {
                setandoFotoUsuario();
            }

            if (sharedPref.getUsuario().getCpf() != null) {
                etCpfPerfil.setText(sharedPref.getUsuario().getCpf().toString());
            }
            if (sharedPref.getUsuario().getSexo() != null) {
                if ("m".equals(sharedPref.getUsuario().getSexo().toString()) || "M".equals(sharedPref.getUsuario().getSexo().toString())) {

                    rgMasculinoPerfil.isActivated();
                    rgMasculinoPerfil.isChecked();
                    sexo = "m";

                } else if ("f".equals(sharedPref.getUsuario().getSexo().toString()) || "F".equals(sharedPref.getUsuario().getSexo().toString())) {
                    rgFemininoPerfil.isChecked();
                    rgFemininoPerfil.isChecked();
                    sexo = "f";
                }
            }


            if (sharedPref.getUsuario().getEmpresaUsuario() != null) {
                etEmpresaPerfil.setText(sharedPref.getUsuario().getEmpresaUsuario().toString());
            }

            // The radio listener is registered after this method runs, so checking the button here
            // does not go through it; sexo is already set above.
            if (!TextUtils.isEmpty(sexo)) {
                if (sexo.equals("m")) {
                    rgMasculinoPerfil.setChecked(true);
                } else if (sexo.equals("f")) {
                    rgFemininoPerfil.setChecked(true);
                }
            }
        }
    }

    /**
     * Glide loads the stored photo reference into the view and shows the login icon if loading
     * fails.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setandoFotoUsuario() {
        if (usuario != null) {
            String foto = usuario.getFoto();

            Glide.with(this).load(foto).error(ContextCompat.getDrawable(this, R.drawable.ic_login_login)).into(imgBFotoUsuario);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Botao voltar.
            case android.R.id.home:

                // While the reader fragment is showing, this activity finishes and starts a fresh
                // copy of itself, so the form returns without the fragment.
                if (statusCheckin) {
                    statusCheckin = false;
                    this.finish();
                    Intent vaiEditarPerfil = new Intent(EditarPerfilActivity.this, EditarPerfilActivity.class);
                    startActivity(vaiEditarPerfil);
                } else {
                    this.finish();
                }
                break;

            case R.id.action_inscricao_perfil:
                validadoServico();
                break;

        }
        // Both handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps sexo in step with the user's choice; any other checked ID leaves it unchanged.
     */
    public void radioGroupListener() {
        rgSexoPerfil.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rMasculinoPerfil) {
                    sexo = "m";
                } else if (checkedId == R.id.rFemininoPerfil) {
                    sexo = "f";
                }
            }
        });
    }

    /**
     * The spinner must be read first, because rotinaErro checks empresaParceiraID.
     */
    public void validadoServico() {
        pegaValorSpinner();
        if (rotinaErro()) {
            serviceInscricao();
        }
    }

    /**
     * Requires usuarioID from the stored user. Name, email and phone are trimmed, while CPF,
     * company and nickname are sent exactly as the fields show them, mask characters included.
     */
    public void setandoUsuarioParaRequisicao() {
        dataRequestUsuario = new DataRequestUsuario();
        dataRequestUsuario.setUsuarioID(usuarioID.toString());
        dataRequestUsuario.setNome(etNomePerfil.getText().toString().trim());
        dataRequestUsuario.setEmail(etEmailPerfil.getText().toString().trim());
        dataRequestUsuario.setAssociado(statusAcossiado);
        dataRequestUsuario.setEmpresaUsuario(etEmpresaPerfil.getText().toString());
        dataRequestUsuario.setSexo(sexo);
        dataRequestUsuario.setCpf(etCpfPerfil.getText().toString());
        dataRequestUsuario.setTelefone(etTelefonePerfil.getText().toString().trim());
        dataRequestUsuario.setFotoByteArray(perfilByteArray);
        dataRequestUsuario.setApelido(etApelidoPerfil.getText().toString());
        dataRequestUsuario.setEmpresa(empresaParceiraID);
    }

    /**
     * Rereads the stored user and passes it whole as the "cartaoPessoal" extra; nothing happens
     * when no user is stored.
     */
    public void serviceContatos() {
        sharedPref = new SharedPref(this);
        usuario = sharedPref.getUsuario();
        if (usuario != null) {
            Intent vaiCartaoPessoal = new Intent(EditarPerfilActivity.this, CartaoPessoalActivity.class);
            vaiCartaoPessoal.putExtra("cartaoPessoal", usuario);
            startActivity(vaiCartaoPessoal);

        }
    }

    /**
     * Updates empresaParceiraID as soon as the selection changes, using the same name match as
     * pegaValorSpinner. It requires lempresasParceiras to be loaded.
     */
    public void convidadosListener() {
        convidados.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String empresaParceira = parent.getItemAtPosition(position).toString();

                lConvidados = new ArrayList<String>();

                for (EmpresasParceiras e : lempresasParceiras) {
                    if (e.getNome().toString().equals(empresaParceira)) {
                        empresaParceiraID = e.getEmpresaParceiraID();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Each returned Usuario is written as the session in turn, so the last one wins. The activity
     * closes only after the success dialog is dismissed; a null user list leaves the screen open
     * with no message.
     */
    public void serviceInscricao() {
        setandoUsuarioParaRequisicao();
        ServiceAdapterV1_2.call("http://api.example/service", Post.class)
                .editarUsuario(dataRequestUsuario, new CallbackV1_2<DataResponseEditUser>(EditarPerfilActivity.this, R.string.aguarde, true) {
                    @Override
                    public void success(DataResponseEditUser dataResponseEditUser, Response response) {
                        super.success(dataResponseEditUser, response);
                        if (ErrosV1.NENHUM == validarResponseV1ComAlertas(EditarPerfilActivity.this, dataResponseEditUser)) {
                            if (dataResponseEditUser.getUsuario() != null) {
                                List<Usuario> mUsuario = dataResponseEditUser.getUsuario();

                                for (Usuario u : mUsuario) {
                                    criandoSessao(u);
                                }
                                AlertasV1.alerta(EditarPerfilActivity.this, R.string.usuarioEditadoComSucesso).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * An IOException is only logged, leaving the previous session data in place.
     */
    public void criandoSessao(Usuario usuario) {
        try {
            sharedPref.createLoginSession(usuario);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first failing check and marks only that field, in this order: name, email,
     * phone of at least 6 trimmed characters, CPF, company, then a non-empty partner ID. For
     * example, a phone of "(11)" has length 4 and fails. The method returns true only when every
     * check passes.
     */
    private boolean rotinaErro() {
        boolean valida = false;

        if (etNomePerfil.getText().toString().trim().equals("")) {
            etNomePerfil.setError(getResources().getString(R.string.digiteNome));
        } else if (etEmailPerfil.getText().toString().trim().equals("")) {
            etEmailPerfil.setError(getResources().getString(R.string.digiteEmail));
        } else if (etTelefonePerfil.getText().toString().trim().length() < 6) {
            etTelefonePerfil.setError(getResources().getString(R.string.digiteTelefone));
        } else if (etCpfPerfil.getText().toString().trim().equals("")) {
            etCpfPerfil.setError(getResources().getString(R.string.digiteCpf));
        } else if (etEmpresaPerfil.getText().toString().trim().equals("")) {
            etEmpresaPerfil.setError(getResources().getString(R.string.digiteEmpresa));
        } else {
            if(empresaParceiraID != null){
                if(empresaParceiraID.toString().isEmpty()){
                    AlertasV1.alerta(EditarPerfilActivity.this,R.string.favorEscolherEmpresa);
                }else{
                    valida = true;
                }
            }else{
                AlertasV1.alerta(EditarPerfilActivity.this,R.string.favorEscolherEmpresa);
            }



        }
        return valida;
    }

    /**
     * Forwards every result to the picker so a taken or chosen photo reaches iPickerListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        iPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reader takes a QR code as a personal card only while the profile is open
        if (isFinishing()) {
            CheckinFragment.fragmentOrigem = "";
        }
    }

}
