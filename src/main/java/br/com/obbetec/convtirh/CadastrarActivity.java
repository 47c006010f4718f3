/*
 * Registration screen that collects a person's details, a profile photo and a partner company,
 * then posts them as a sign-up request. On creation it asks the server for the partner-company
 * list, which fills the spinner, and picking an entry resolves that company's ID by matching its
 * name. The menu's submit action runs field validation, and only when every check passes does it
 * build the request from the current widget values and post it. After a successful post,
 * dismissing the success alert closes the screen. The photo picker is rebuilt after each pick and
 * completes through results forwarded from onActivityResult.
 */
package br.com.obbetec.convtirh;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import br.com.obbetec.convtirh.model.EmpresasParceiras;
import br.com.obbetec.convtirh.service.Get;
import br.com.obbetec.convtirh.service.Post;
import br.com.obbetec.convtirh.service.data.DataRequestUsuario;
import br.com.obbetec.convtirh.service.data.DataResponseEmpresasParceiras;
import br.com.obbetec.convtirh.service.data.DataResponseInscription;
import br.com.obbetec.convtirh.util.Mask;
import br.com.obbetec.droidlib.image.ObbetecImageException;
import br.com.obbetec.droidlib.image.ObbetecImagePicker;
import br.com.obbetec.droidlib.image.ObbetecImagePickerListener;
import br.com.obbetec.droidlib.image.ObbetecImageSize;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
import br.com.obbetec.droidlib.util.AlertasV1;
import br.com.obbetec.droidlib.util.Conversor;
import br.com.obbetec.droidlib.util.DataSerializer;

import com.rey.material.widget.CheckBox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.client.Response;

public class CadastrarActivity extends AppCompatActivity {

    private Matcher matcher;
    private Pattern pattern;
    private TextWatcher cpfMask;
    private TextWatcher telefoneMask;
    private Spinner convidados;
    private EditText etNome;
    private EditText etSenha;
    private EditText etEmail;
    private EditText etTelefone;
    private EditText etConfirmarSenha;
    private EditText etCpf;
    private EditText etEmpresaUsuario;
    private String sexo = "";
    private EditText etApelido;
    private RadioGroup rgSexo;
    private RadioButton rbSexo;
    private RadioButton rMasculino;
    private RadioButton rFeminino;
    private Dialog alertaCadastro;
    private ObbetecImagePicker iPicker;

    /**
     * Spinner entries: company names in server order, with a prompt inserted at index 0 by
     * MonstadoSpinner.
     */
    private List<String> lConvidados;
    View customView;
    /**
     * ID of the company whose name equals the spinner selection; null until a match is found, and
     * validation refuses to submit while it is null or empty.
     */
    String empresaParceiraID;
    List<EmpresasParceiras> lempresasParceiras;
    private String empresaParceira;

    ImageView imgBFotoUsuario;
    private DataRequestUsuario usuario;
    CheckBox ckAssociado;
    /**
     * Starts as "0"; validadoServico sets it to "1" before the submit path builds the request.
     */
    private String statusAcossiado = "0";
    /**
     * Medium-size bytes of the picked photo; stays null until a pick succeeds, in which case the
     * request falls back to rendering whatever imgBFotoUsuario currently shows.
     */
    byte[] perfilByteArray;

    /**
     * On a pick, the small bitmap goes to the preview and the medium bytes are kept for upload,
     * then iPicker is replaced with a new instance bound to the same view; on failure an alert is
     * shown and the previous image and bytes are kept.
     */
    private ObbetecImagePickerListener iPickerListener  = new ObbetecImagePickerListener() {
        @Override
        public void onImagemEscolhida(ObbetecImagePicker iPicker) {
            try {
                imgBFotoUsuario.setImageBitmap(iPicker.getBitmap(ObbetecImageSize.PEQUENA));
                perfilByteArray = iPicker.getByteArray(ObbetecImageSize.MEDIA);
                createPicker();
            } catch (ObbetecImageException e) {
                e.printStackTrace();
                AlertasV1.alerta(CadastrarActivity.this, R.string.nao_foi_possivel_tirar_foto);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastrar);
        getSupportActionBar().setTitle(getString(R.string.inscricao));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // The company request is asynchronous; its callback runs later on the main thread, by
        // which time setandoCamposDaTela below has assigned the spinner that the callback fills.
        serviceEmpresasParceiras();
        setandoCamposDaTela();
        convidadosListener();
        radioGroupListener();
        // Must run after setandoCamposDaTela, because the picker binds imgBFotoUsuario as its
        // action view.
        createPicker();
        // Masks are attached only after the views are looked up; the masked text, trimmed, is what
        // goes into the request.
        cpfMask = Mask.insert("###.###.###-##", etCpf);
        etCpf.addTextChangedListener(cpfMask);
        telefoneMask = Mask.insert("(##)#####-####", etTelefone);
        etTelefone.addTextChangedListener(telefoneMask);


    }

    private void createPicker() {

        // The result of a pick reaches iPickerListener, and addActionView ties the picker to the
        // photo view.
        iPicker = new ObbetecImagePicker(this, iPickerListener)
                .setCropar(true)
                .setEscolha(0)
                .setValorCompressaoByteArray(100)
                .addActionView(imgBFotoUsuario)
                .setDiretorioArmazenamento("sigga");
    }

    public void convidadosListener() {
        // Resets the ID to null, then scans the whole company list for a name equal to the chosen
        // label; if names repeat, the last match wins. Selecting the prompt entry normally leaves
        // the ID null. lConvidados is replaced with a new empty list here, while the adapter keeps
        // the list it was built with.
        convidados.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                empresaParceira = parent.getItemAtPosition(position).toString();
                lConvidados = new ArrayList<>();
                empresaParceiraID = null;
                for (EmpresasParceiras e : lempresasParceiras) {
                    if (e.getNome().toString().equals(empresaParceira)) {
                        empresaParceiraID = e.getEmpresaParceiraID();

                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void radioGroupListener() {

        // Only the two known button IDs change sexo; any other ID leaves the previous value.
        rgSexo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rMasculino) {
                    sexo = "m";
                } else if (checkedId == R.id.rFeminino) {
                    sexo = "f";
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cadastrar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the inscription action validates and submits; both cases
        // still fall through to the superclass call.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_inscricao:

                validadoServico();
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the request as associado "1" and posts only when validation returns true.
     */
    public void validadoServico() {

        statusAcossiado = "1";
        if (verificaoSeCamposEstaVazioOuNao()) {
            serviceInscricao();
        }
    }

    /**
     * Requires lConvidados to be filled first. For example, companies [A, B] become ["Convidado
     * Por ", A, B], so the spinner initially selects the prompt, which fires onItemSelected and
     * clears the ID.
     */
    public void MonstadoSpinner() {

        lConvidados.add(0, "Convidado Por ");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lConvidados);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        convidados.setAdapter(dataAdapter);
    }

    public void setandoCamposDaTela() {

        convidados = (Spinner) findViewById(R.id.convidados);
        etNome = (EditText) findViewById(R.id.etNome);
        etSenha = (EditText) findViewById(R.id.etSenha);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etTelefone = (EditText) findViewById(R.id.etTelefone);
        imgBFotoUsuario = (ImageView) findViewById(R.id.imgBFotoUsuario);
        etConfirmarSenha = (EditText) findViewById(R.id.etConfirmarSenha);
        etCpf = (EditText) findViewById(R.id.etCpf);
        rgSexo = (RadioGroup) findViewById(R.id.rgSexo);
        etApelido = (EditText) findViewById(R.id.etApelido);

        rMasculino = (RadioButton) findViewById(R.id.rMasculino);
        rFeminino = (RadioButton) findViewById(R.id.rFeminino);
        etEmpresaUsuario = (EditText) findViewById(R.id.etEmpresaUsuario);

    }

    /**
     * Re-reads the radio state right before the request is built; if neither button is checked,
     * sexo keeps its current value, which is "" until one is picked.
     */
    public void verificarRadioDeSexo() {

        if (rMasculino.isChecked()) {
            sexo = "m";
        } else if (rFeminino.isChecked()) {
            sexo = "f";
        }
    }

    /**
     * Builds a fresh request object from the widgets on every submit. Most fields are trimmed, but
     * the nickname is sent as typed. The password passes through Conversor.gerarSha1 before being
     * stored, and the photo uses the picked bytes when present, otherwise a snapshot of the
     * preview view.
     */
    public void setandoUsuarioParaRequisicao() {

        verificarRadioDeSexo();
        usuario = new DataRequestUsuario();
        usuario.setNome(etNome.getText().toString().trim());
        usuario.setEmail(etEmail.getText().toString().trim());
        usuario.setAssociado(statusAcossiado);
        usuario.setCpf(etCpf.getText().toString().trim());
        usuario.setSexo(sexo);
        usuario.setEmpresa(empresaParceiraID);
        usuario.setApelido(etApelido.getText().toString());
        usuario.setSenha(Conversor.gerarSha1(etSenha.getText().toString().trim()));
        usuario.setTelefone(etTelefone.getText().toString().trim());
        if(perfilByteArray!=null){
            usuario.setFotoByteArray(perfilByteArray);
        }else{
            usuario.setFotoByteArray(pegaImageViewByteArray(imgBFotoUsuario));
        }
        usuario.setEmpresaUsuario(etEmpresaUsuario.getText().toString().trim());
    }

    /**
     * Enables the view's drawing cache and encodes the cached bitmap as PNG; PNG is lossless, so
     * the quality value 70 has no effect on the output.
     */
    public byte[] pegaImageViewByteArray(ImageView i) {

        i.setDrawingCacheEnabled(true);
        i.buildDrawingCache();
        Bitmap bm = i.getDrawingCache();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 70, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * The request is rebuilt from the current screen state just before posting, so any edits made
     * after a failed attempt are included.
     */
    public void serviceInscricao() {

        setandoUsuarioParaRequisicao();

        try {
            DataSerializer.getInstance().toJson(usuario);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ServiceAdapterV1_2.call("https://api.example/service", Post.class).inscricao(usuario, new CallbackV1_2<DataResponseInscription>(this, R.string.aguarde, true) {
            @Override
            public void success(DataResponseInscription dataResponseInscription, Response response) {
                super.success(dataResponseInscription, response);


                // Only a response that validates with no error shows the success alert; any other
                // result leaves the screen open for another attempt.
                if (ErrosV1.NENHUM == validarResponseV1ComAlertas(CadastrarActivity.this, dataResponseInscription)) {

                    alertaCadastro = AlertasV1.alerta(CadastrarActivity.this, getResources().getString(R.string.acessoParcialLiberado), "ok");
                    // Closing the alert in any way finishes the activity.
                    alertaCadastro.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the partner companies, stores the full objects for name-to-ID lookup, copies their
     * names into the spinner list, and builds the spinner.
     */
    public void serviceEmpresasParceiras() {
        ServiceAdapterV1_2.call("http://api.example/service", Get.class).listEmpresasParceiras("YOUR_API_TOKEN", new CallbackV1_2<DataResponseEmpresasParceiras>(this, R.string.aguarde, true) {

            @Override
            public void success(DataResponseEmpresasParceiras dataResponseEmpresasParceiras, Response response) {
                super.success(dataResponseEmpresasParceiras, response);

                // The spinner is populated only on an error-free response; otherwise it stays
                // empty and no company can be chosen.
                if (ErrosV1.NENHUM == validarResponseV1ComAlertas(CadastrarActivity.this, dataResponseEmpresasParceiras)) {

                    lempresasParceiras = dataResponseEmpresasParceiras.getEmpresasParceiras();
                    lConvidados = new ArrayList<>();

                    for (EmpresasParceiras e : lempresasParceiras) {
                        lConvidados.add(e.getNome().toString());
                    }

                    MonstadoSpinner();

                }
            }
        });
    }

    /**
     * Checks the fields in this order: name, nickname, email, password, phone, user company, CPF.
     * It stops at the first one that is empty after trimming, marks it with setError and returns
     * false; for example, a nickname of "  " fails here. Then a non-empty company ID and a
     * matching password confirmation are required, and only then does it return true.
     */
    private boolean verificaoSeCamposEstaVazioOuNao() {
        boolean alert = false;
        if (etNome.getText().toString().trim().equals("")) {

            etNome.setError(getResources().getString(R.string.digiteNome));
            return alert;
        }

        if (etApelido.getText().toString().trim().equals("")){
            etApelido.setError(getResources().getString(R.string.digiteApelido));
            return alert;
        }

        if (etEmail.getText().toString().trim().equals("")) {
            etEmail.setError(getResources().getString(R.string.digiteEmail));
            return alert;
        }
        if (etSenha.getText().toString().trim().equals("")) {
            etSenha.setError(getResources().getString(R.string.digiteSenha));
            return alert;

        }
        if (etTelefone.getText().toString().trim().equals("")) {

            etTelefone.setError(getResources().getString(R.string.digiteTelefone));
            return alert;
        }
        if (etEmpresaUsuario.getText().toString().trim().equals("")){
            etEmpresaUsuario.setError(getResources().getString(R.string.digiteEmpresa));
            return alert;
        }
        if(etCpf.getText().toString().trim().equals("")){
            etCpf.setError(getResources().getString(R.string.digiteCpf));
            return alert;

        }
        // With no resolved company, whether the ID is null or empty, an alert asks for a choice
        // and the result is false.
        if(empresaParceiraID != null){
            if(!(empresaParceiraID.toString().isEmpty())) {
                // The confirmation is compared after trimming both values; a mismatch is reported
                // on the password field, not on the confirmation field.
                if(!(etSenha.getText().toString().trim().equals(etConfirmarSenha.getText().toString().trim()))) {

                    etSenha.setError(getResources().getString(R.string.digiteSenhaNovamente));
                    return alert;
                }else{
                    alert = true;
                    return alert;
                }
            }
            alert = false;
            AlertasV1.alerta(this, R.string.favorEscolherEmpresa);

        }else{
            alert = false;
            AlertasV1.alerta(this, R.string.favorEscolherEmpresa);

        }
        return alert;
    }

    //TODO método não utilizado
    public void pegaValorSpinner() {

        // Same name-to-ID match as the selection listener, but read from the spinner's current
        // selection.
        String spinnerValue = convidados.getSelectedItem().toString();
        for (EmpresasParceiras e : lempresasParceiras) {
            if (e.getNome().toString().equals(spinnerValue)) {
                empresaParceiraID = e.getEmpresaParceiraID();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the current picker instance, which is the one
        // createPicker built most recently.
        iPicker.onActivityResult(requestCode, resultCode, data);
    }
}
