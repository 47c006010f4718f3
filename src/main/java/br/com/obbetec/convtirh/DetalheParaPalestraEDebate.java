/*
 * Shows one talk or debate received through the Intent, with its title, schedule, description and
 * a tappable speaker list, plus buttons for applause, rating, materials, notes and asking a
 * question. onCreate reads the session first, then the Intent extras, then binds views in
 * setandoElementoDaTela before dandoValoresAosComponentesDaTela fills them, and finally attaches
 * the button listeners. Every action is gated on usuarioAtivo being "1". Ratings and questions are
 * posted through ServiceAdapterV1_2 with CallbackV1_2 callbacks that validate the reply before
 * showing a success alert. The rating dialog and serviceAvaliacao share the nota field, and
 * palestra is read by nearly every method after onCreate sets it.
 */
package br.com.obbetec.convtirh;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import br.com.obbetec.convtirh.adapter.PalestrantesAdapter;
import br.com.obbetec.convtirh.model.Palestra;
import br.com.obbetec.convtirh.model.Palestrantes;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.service.Post;
import br.com.obbetec.convtirh.service.data.DataResponse;
import br.com.obbetec.convtirh.service.data.DataResponseAvaliacao;
import br.com.obbetec.convtirh.service.data.DataSendAvaliacao;
import br.com.obbetec.convtirh.service.data.DataSendEnviarPergunta;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.convtirh.util.SiggaUtil;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
import br.com.obbetec.droidlib.util.Alertas;
import br.com.obbetec.droidlib.util.AlertasV1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class DetalheParaPalestraEDebate extends AppCompatActivity {
    private TextView tituloPalestra;
    private TextView diaPalestra;
    private TextView horaPalestra;
    private TextView quemVaiApresntarPalestra;
    private TextView descricaoOuDebatedores;
    private TextView descricaoOuDebatedoresConteudo;
    private ListView lPalestrantes;
    private View viewDescricao;
    private PalestrantesAdapter palestrantesAdapter;
    /**
     * Holds the speakers for the debate layout only; the talk layout passes palestra's own list to
     * montaListView instead.
     */
    private ArrayList<Palestrantes> mPalestrantes;

    /**
     * Read from the "tipo" extra. Only "P" selects the talk layout; any other value, including
     * null, selects the debate layout.
     */
    private String tipoDePalestra;

    private Button btnAplauso;
    private Button btnAvaliacao;
    private Button btnEnviarPergunta;
    private Button btnMaterial;
    private Button btnAnotacoes;

    private TextView conteudoDaPergunta;

    private LinearLayout llListaDebatedores;

    /**
     * Taken from the "palestra" extra, or from the "debate" extra when the first is absent. The
     * same field serves both kinds of event.
     */
    private Palestra palestra;

    private  RatingBar ratingBar;

    /**
     * Holds the star count from the rating dialog. serviceAvaliacao reads it, and the dialog's
     * cancel and dismiss listeners decide from it whether a rating is sent.
     */
    private int nota ;

    private View customView;

    private EditText anotacoes;

    private TextView anotacoesResposta;

    private ImageButton ibAnotacoes;

    private Dialog dialog;

    private TextView nomeDeQuemVaiApresentarAPalestra;
    private SharedPref sharedPref;
    private Usuario usuario;
    /**
     * Stays null when nobody is logged in or the stored user has no active flag. Null counts as
     * inactive, because every check compares with "1".
     */
    private String usuarioAtivo;
    private TextView verCurriculo;

    private TextView textoDaAvaliacao;


    private HashMap<String, String> usuarioSessao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_para_palestra_edebate);
        // Must be created before verificandoSeEstaLogadoEPegadoUsuarioID runs, since that method
        // reads the session through it.
        sharedPref = new SharedPref(this);
        if (sharedPref.isLoggedIn()) {
            this.usuario = sharedPref.getUsuario();
            if (usuario != null && usuario.getAtivo() != null)
                this.usuarioAtivo = usuario.getAtivo();
        }
        // When no one is logged in, this starts LoginActivity but onCreate keeps going. The screen
        // is still built with usuarioAtivo left null, so every action shows as disabled.
        verificandoSeEstaLogadoEPegadoUsuarioID();
        Intent i = getIntent();
        tipoDePalestra = i.getStringExtra("tipo");
        this.palestra = (Palestra) i.getSerializableExtra("palestra");

        // Callers pass the event under one of two keys, so the second key is tried only when the
        // first gives nothing.
        if (this.palestra == null) {
            this.palestra = (Palestra) i.getSerializableExtra("debate");
        }

        getSupportActionBar().setTitle("Detalhe");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // Binding must come first, because the next call writes into the TextView and layout
        // fields found here.
        setandoElementoDaTela();
        dandoValoresAosComponentesDaTela();
        // Inactive users see the five buttons dimmed to half opacity, but the buttons still take
        // taps. Each listener below checks the flag again and shows the disabled-icon message
        // instead of acting.
        if(!"1".equals(this.usuarioAtivo)) {
            float visibilidadeDoButtao = 0.5f;
            btnMaterial.setAlpha(visibilidadeDoButtao);
            btnAnotacoes.setAlpha(visibilidadeDoButtao);
            btnAplauso.setAlpha(visibilidadeDoButtao);
            btnAvaliacao.setAlpha(visibilidadeDoButtao);
            btnEnviarPergunta.setAlpha(visibilidadeDoButtao);

        }
            btnAplauso.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("1".equals(usuarioAtivo)) {
                        Intent vaiAplaudir = new Intent(DetalheParaPalestraEDebate.this, AplausoActivity.class);
                        // The id is sent as a string under "palestraId". The material screen gets
                        // it under "palestraid" with a lowercase i, and the notes screen under
                        // "id". Each key must stay as written.
                        vaiAplaudir.putExtra("palestraId", palestra.getPalestraID().toString());
                        startActivity(vaiAplaudir);
                    }else{
                        AlertasV1.alerta(DetalheParaPalestraEDebate.this, R.string.mensagemIconDesabilitado);
                    }
                }
            });

            btnAvaliacao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if("1".equals(usuarioAtivo)) {

                        LayoutInflater layout = getLayoutInflater();
                        // A new rating view and dialog are built on every tap. Its listener writes
                        // into the shared nota field, which starts at 0 for each dialog.
                        customView = layout.inflate(R.layout.avaliacao, null);
                        nota = 0;
                        textoDaAvaliacao = (TextView) customView.findViewById(R.id.textoDaAvaliaxao);
                        // The prompt is the notaPalestra resource, a space, then the event title.
                        String textoAvaliacao = getResources().getString(R.string.notaPalestra) + " " + palestra.getTitulo().toString();
                        textoDaAvaliacao.setText(textoAvaliacao);
                        ratingBar = (RatingBar) customView.findViewById(R.id.ratingBarAvaliacao);
                        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(RatingBar ratingBar, float avaliacao, boolean fromUser) {
                                // The rating is truncated to an int, so 3.5 stars becomes nota 3.
                                nota = (int) avaliacao;
                            }
                        });

                        // Both listeners are attached to the returned dialog after it is created.
                        // They reset or read nota only when the dialog closes.
                        dialog = Alertas.alertaCustomView(DetalheParaPalestraEDebate.this, customView, R.string.ok, true);
                        // Cancelling (back or an outside tap) drops the stars chosen; the cancel
                        // listener runs before the dismiss listener.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                nota = 0;
                            }
                        });
                        // The dismiss listener fires however the dialog closes, so a rating is sent
                        // only when stars were chosen and the dialog was not cancelled.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (nota > 0) {
                                    // The session is checked again before sending. If it has
                                    // ended, this opens the login screen, and serviceAvaliacao
                                    // still runs with the current nota.
                                    verificandoSeEstaLogadoEPegadoUsuarioID();
                                    serviceAvaliacao();
                                }
                            }
                        });
                    }else{
                        AlertasV1.alerta(DetalheParaPalestraEDebate.this, R.string.mensagemIconDesabilitado);
                    }
                }
            });

            btnMaterial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if("1".equals(usuarioAtivo)) {
                        Intent vaiMaterial = new Intent(DetalheParaPalestraEDebate.this, MaterialActivity.class);
                        vaiMaterial.putExtra("palestraid", palestra.getPalestraID().toString());
                        startActivity(vaiMaterial);
                    }else{
                        AlertasV1.alerta(DetalheParaPalestraEDebate.this, R.string.mensagemIconDesabilitado);
                    }
                }
            });

            btnAnotacoes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if("1".equals(usuarioAtivo)) {
                        Intent vaiAnotacao = new Intent(DetalheParaPalestraEDebate.this, AnotacaoActivity.class);
                        // Without a title, AnotacaoActivity gets only the id.
                        if (palestra.getTitulo() != null) {
                            vaiAnotacao.putExtra("tituloPalestra", palestra.getTitulo().toString());
                        }
                        vaiAnotacao.putExtra("id", palestra.getPalestraID().toString());
                        startActivity(vaiAnotacao);
                    }else{
                        AlertasV1.alerta(DetalheParaPalestraEDebate.this, R.string.mensagemIconDesabilitado);
                    }

                }
            });

            btnEnviarPergunta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if("1".equals(usuarioAtivo)) {
                        // A question made only of spaces counts as empty after trim. The field
                        // gets an error mark and no request is made.
                        if (conteudoDaPergunta.getText().toString().trim().equals("")) {
                            conteudoDaPergunta.setError("Campo pergunta esta vazio");
                        } else {
                            serviceEnviarPergunta();
                        }
                    }else{
                        AlertasV1.alerta(DetalheParaPalestraEDebate.this, R.string.mensagemIconDesabilitado);
                    }
                }
            });
        }



    /**
     * Builds the question payload from the stored user, the event id and the current question
     * text, then posts it. A missing user shows the inconsistent-user alert. When either id is
     * null, nothing is sent.
     */
    public void serviceEnviarPergunta() {


        final Usuario usuario = sharedPref.getUsuario();
        if (usuario != null) {

            final DataSendEnviarPergunta dataSendEnviarPergunta = new DataSendEnviarPergunta();

            if (usuario.getUsuarioID() != null && palestra.getPalestraID() != null) {


             dataSendEnviarPergunta.setUsuarioID(usuario.getUsuarioID().toString());
              dataSendEnviarPergunta.setPalestraID(palestra.getPalestraID().toString());
               // The text is sent untrimmed. Only the emptiness check above uses the trimmed form.
               dataSendEnviarPergunta.setPergunta(conteudoDaPergunta.getText().toString());



             ServiceAdapterV1_2.call("https://servico-eventos.example/service", Post.class)
                 .enviarPergunta(dataSendEnviarPergunta, new CallbackV1_2<DataResponse>(this, R.string.aguarde, true) {
                @Override
                public void success(final DataResponse dataResponse, final Response response) {
                    // The base callback handles the reply first. The success alert appears only
                    // when validation of dataResponse returns ErrosV1.NENHUM.
                    super.success(dataResponse, response);
                    if (ErrosV1.NENHUM == validarResponseV1ComAlertas(DetalheParaPalestraEDebate.this, dataResponse)) {

                        AlertasV1.alerta(DetalheParaPalestraEDebate.this, R.string.perguntaEnviadaComSucesso, R.string.ok);
                        // The field is cleared only after a validated success, so a failed send
                        // keeps the typed question for another try.
                        conteudoDaPergunta.setText("");

                    }
                }
            });

        } else {
            AlertasV1.alerta(this, R.string.usuarioInconsistente, R.string.ok);
        }

    }


    }

    /* * Verificando se usuario esta logado e pegando detalhes
     **/
    public void verificandoSeEstaLogadoEPegadoUsuarioID(){
        // When logged in, caches the session's user-details map in usuarioSessao. Otherwise it
        // opens LoginActivity with "tipo" set to "a" and leaves usuarioSessao as it was.
        if(sharedPref.isLoggedIn()) {
            this.usuarioSessao = sharedPref.getUserDetails();
        }else{

            Intent vaiLogin = new Intent(this, LoginActivity.class);
            vaiLogin.putExtra("tipo", "a");
            startActivity(vaiLogin);
        }

    }

        /* * enviando servico de avaliacao
         **/

        public void serviceAvaliacao()  {

            // The user is read again from preferences on each call, not taken from the field set
            // in onCreate.
            final Usuario usuario = sharedPref.getUsuario();
            final DataSendAvaliacao dataSendAvaliacao = new DataSendAvaliacao();
            // The star count is sent as text, so four stars gives "4". This is set before the
            // checks below, which only decide whether anything is posted.
            dataSendAvaliacao.setNota(String.valueOf(this.nota));

            // Any null among the event, the user or either id shows the inconsistent-user alert,
            // and no request is made.
            if (palestra != null && usuario != null && palestra.getPalestraID() != null && usuario.getUsuarioID() != null) {

                dataSendAvaliacao.setPalestraID(palestra.getPalestraID().toString());
                dataSendAvaliacao.setUsuarioID(usuario.getUsuarioID().toString());

                ServiceAdapterV1_2.call("https://servico-eventos.example/service", Post.class)
                        .avaliacao(dataSendAvaliacao, new CallbackV1_2<DataResponseAvaliacao>(this, R.string.aguarde, true) {
                            @Override
                            public void success(final DataResponseAvaliacao dataResponseAvaliacao, final Response response) {
                                super.success(dataResponseAvaliacao, response);
                                // The success alert appears only when the reply validates to
                                // ErrosV1.NENHUM. Otherwise the validation call handles the
                                // alerts.
                                if (ErrosV1.NENHUM == validarResponseV1ComAlertas(DetalheParaPalestraEDebate.this, dataResponseAvaliacao)) {

                                    AlertasV1.alerta(DetalheParaPalestraEDebate.this, R.string.avaliacaoSucesso, R.string.ok);

                                }
                            }
                        });

            } else {
                AlertasV1.alerta(this, R.string.usuarioInconsistente, R.string.ok);
            }

        }



    /**
     * Looks up the views that later steps write to. It must run after setContentView, or every
     * lookup returns null. The lPalestrantes, ratingBar and anotacoes fields are not bound here.
     */
    public void setandoElementoDaTela(){
        tituloPalestra = (TextView)findViewById(R.id.tituloPalestra);
        diaPalestra = (TextView)findViewById(R.id.diaPalestra);
        horaPalestra = (TextView)findViewById(R.id.horaPalestra);
        quemVaiApresntarPalestra = (TextView)findViewById(R.id.quemVaipresentarPalestra);
        descricaoOuDebatedores = (TextView)findViewById(R.id.descricaOuDebatedores);
        descricaoOuDebatedoresConteudo = (TextView)findViewById(R.id.descricaOuDebatedoresConteudo);
        viewDescricao  = findViewById(R.id.viewDescricao);
        btnAplauso = (Button)findViewById(R.id.btnApluso);
        btnAvaliacao = (Button)findViewById(R.id.btnAvaliacao);
        btnEnviarPergunta = (Button)findViewById(R.id.btnEnviarPergunta);
        conteudoDaPergunta = (TextView)findViewById(R.id.conteudoDaPergunta);
        btnAnotacoes = (Button)findViewById(R.id.btnAnotacoes) ;
        btnMaterial = (Button) findViewById(R.id.btnMaterial);
        llListaDebatedores = (LinearLayout)findViewById(R.id.llListaDebatedores);
    }
    public void dandoValoresAosComponentesDaTela(){

        // The screen is filled only when the title, the registration date and the end time are all
        // present. If any is null, every view keeps its layout default.
        if(palestra.getTitulo() != null && palestra.getDataCadastro() != null && palestra.getDataHoraFim() != null) {
            tituloPalestra.setText(palestra.getTitulo().toString());
            // Both ends go through SiggaUtil.gerandoDataETempoFormatada and are joined as
            // "Horário: de <start> às <end>".
            diaPalestra.setText("Horário: de " + SiggaUtil.gerandoDataETempoFormatada(palestra.getDataHoraInicio())
                    + " às " + SiggaUtil.gerandoDataETempoFormatada(palestra.getDataHoraFim()));

            // For a talk, the speaker rows are built only for a non-null, non-empty list.
            // Otherwise the container keeps whatever the layout holds.
            if ("P".equals(tipoDePalestra)) {
                quemVaiApresntarPalestra.setText("Palestrante");
                descricaoOuDebatedoresConteudo.setText(palestra.getDescricao().toString());
                descricaoOuDebatedores.setText("Descrição");
                if (palestra.getPalestrantes() != null && palestra.getPalestrantes().size() > 0) {
                    montaListView(palestra.getPalestrantes());

                }
            } else {

                // Only the debate branch resets the container to full width and content height.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                quemVaiApresntarPalestra.setText("Moderador /Debatedores");
                descricaoOuDebatedoresConteudo.setText(palestra.getDescricao().toString());
                descricaoOuDebatedores.setText("Descricao");
                llListaDebatedores.setLayoutParams(lp);
                mPalestrantes = new ArrayList<>();
                // count stops after the first element, so only the first speaker is marked as
                // moderator. An empty or missing list marks nobody.
                int count = 0;
                // o primeiro palestrante do debate e o moderador
                if (palestra.getPalestrantes() != null) {
                    for (Palestrantes p : palestra.getPalestrantes()) {
                        if (count == 0) {
                            // This changes the Palestrantes objects inside palestra itself. The
                            // moderator flag therefore stays on the objects passed on to the
                            // curriculum screen.
                            p.setModerador("1");
                            count++;
                        }
                        mPalestrantes.add(p);
                    }
                }
                montaListView(mPalestrantes);

            }
        }
    }


    /**
     * Fills llListaDebatedores by hand with one inflated row per speaker, not through a ListView
     * adapter. Each row's name and arrow both open CurriculoPalestrantesActivity for that speaker.
     * An empty list leaves the container empty.
     */
    public void montaListView(final List<Palestrantes> mPalestrantes){



        LayoutInflater layoutInflater = getLayoutInflater();
        // The container is cleared first, so calling this again replaces the rows instead of
        // adding duplicates.
        llListaDebatedores.removeAllViews();
        View v ;
        for (Palestrantes p : mPalestrantes) {
            // The row is inflated with no parent and attached later by addView at the end of the
            // loop.
            v = layoutInflater.inflate(R.layout.list_palestrantes_item, null);
            TextView nomePalestrante = (TextView)v.findViewById(R.id.nomePalestrantes);
            ImageView imgSeta = (ImageView)v.findViewById(R.id.imgSeta);
            RelativeLayout linearListaPalestrante = (RelativeLayout)v.findViewById(R.id.linearListaPalestrante);
            // The speaker is stored as a tag on both tappable views, so each click reads its own
            // item back from the clicked view.
            nomePalestrante.setTag(p);
            imgSeta.setTag(p);

            // A moderator value of "1" appends the MODERADOR suffix; any other value shows the name.
            if (p.getModerador() != null && "1".equals(p.getModerador().toString())) {

                nomePalestrante.setText(p.getNome().toString() + " MODERADOR");

            }else{
                nomePalestrante.setText(p.getNome().toString());
            }

            nomePalestrante.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Palestrantes p = (Palestrantes)v.getTag();
                    Intent vaiCurriculo = new Intent(DetalheParaPalestraEDebate.this, CurriculoPalestrantesActivity.class);
                    // The whole speaker object goes to the curriculum screen under the
                    // "palestrantes" key.
                    vaiCurriculo.putExtra("palestrantes", p);
                    startActivity(vaiCurriculo);

                }
            });

            imgSeta.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    // This mirrors the name listener, so tapping the arrow or the name opens the
                    // same screen.
                    Palestrantes p = (Palestrantes)v.getTag();
                    Intent vaiCurriculo = new Intent(DetalheParaPalestraEDebate.this, CurriculoPalestrantesActivity.class);
                    vaiCurriculo.putExtra("palestrantes", p);
                    startActivity(vaiCurriculo);
                }
            });



            // Rows are added in list order. In a debate, the first row is the one marked as
            // moderator.
            llListaDebatedores.addView(v);

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detalhe_para_palestra_edebate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen. Share sends plain text to whichever app handles ACTION_SEND.
        // Either way, the method returns the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.compartilharPalestra:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared sentence includes the event title.
                intent.putExtra(Intent.EXTRA_TEXT, "Gostei da palestra "+  palestra.getTitulo().toString() +  " no app da Conferix.");
                startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }
}
