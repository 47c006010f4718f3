/*
 * Lets the user write, save and email a note tied to one talk, identified by the "id" and
 * "tituloPalestra" extras of the launching intent. onCreate binds the views, gets the note DAO
 * from the BancoDbHelper singleton and calls buscaBancoAnotacoes, which loads the talk's notes
 * into the text field and keeps them in results. The save menu item runs salvandoAnotacaoNoBanco,
 * which either updates the rows in results or creates one when results is empty. It then reloads,
 * so results matches the database for the next save. The email button sends the current text
 * through an ACTION_SEND chooser.
 */
package br.com.obbetec.convtirh;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.obbetec.convtirh.db.BancoDbHelper;
import br.com.obbetec.convtirh.model.Anotacao;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.util.SharedPref;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Extends the support library class by its full name rather than this package's AppCompatActivity,
 * so the Calligraphy context wrapper is not applied to this screen.
 */
public class AnotacaoActivity extends android.support.v7.app.AppCompatActivity {

    private String titulo, id;
    private TextView tituloPalestraAnotacao;
    private EditText etConteudoAnotacao;
    private Button btnEnviarEmail;
    private SharedPref sharedPref;
    private Dao<Anotacao, Long> anotacaoDao;
    /**
     * Rows loaded by buscaBancoAnotacoes; salvandoAnotacaoNoBanco chooses between update and
     * insert from whether this list is empty.
     */
    List<Anotacao> results;
    List<Anotacao> anotacoes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_anotacao);

        getSupportActionBar().setTitle(R.string.anotacao);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        sharedPref = new SharedPref(this);

        //RECUPERADOR DO INTENT
        Intent i = getIntent();
        titulo = i.getStringExtra("tituloPalestra");
        id = i.getStringExtra("id");

        tituloPalestraAnotacao = (TextView) findViewById(R.id.nomePalestraAnotacao);
        etConteudoAnotacao = (EditText) findViewById(R.id.etConteudoDaAnotacao);
        btnEnviarEmail = (Button) findViewById(R.id.enviandoAnotacaoPorEmail);

        tituloPalestraAnotacao.setText(titulo);

        //enviando anotacao para email
        btnEnviarEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailDaAnotacao();
            }
        });

        //foi declarada a tabela de anotacao e vai ser usado o metodo instace singleton
        try {
            anotacaoDao = BancoDbHelper.getInstance(this).getAnotacaoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        buscaBancoAnotacoes();
    }

    //recuperando dados do banco
    public void buscaBancoAnotacoes() {
        try {
            // queryForAll only checks whether the table has any rows at all; the list it returns
            // is replaced below when it is non-empty.
            results = anotacaoDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            if (results != null && results.size() > 0) {
                // Narrows results to the rows whose palestra column equals id, so with rows stored
                // but none for this talk, results ends up as an empty list.
                results = anotacaoDao.queryBuilder().where().eq("palestra", id).query();
            }

            //caso não esteja vazio
            if (results != null) {
                // Concatenates the text of every matching row with no separator, e.g. rows "ab"
                // and "cd" show as "abcd"; an empty list sets the field to an empty string.
                String anotacao = "";
                for (Anotacao a : results) {

                    anotacao += a.getAnotacao().toString();
                }

                etConteudoAnotacao.setText(anotacao);

            }


        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_anotacao, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Closes without saving, so text typed since the last save is dropped.
                finish();
                break;
            }
            case R.id.salvandoAnotacao: {
                salvandoAnotacaoNoBanco();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void salvandoAnotacaoNoBanco() {
        // A non-empty list means rows for this talk exist: each row whose palestra equals id is
        // overwritten with the whole field text and updated, with one toast per updated row.
        if (results != null && results.size() > 0) {
            for (Anotacao a : results) {
                if (a.getPalestra().equals(id)) {
                    a.setAnotacao(etConteudoAnotacao.getText().toString());
                    a.setPalestra(id);

                    try {
                        anotacaoDao.update(a);
                        Toast.makeText(this, R.string.anotacaSalvaComSucesso, Toast.LENGTH_LONG).show();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // No stored note for this talk, so a new Anotacao holding the text and talk id is
            // inserted through createOrUpdate.
            Anotacao novaAnotacao = new Anotacao();
            novaAnotacao.setAnotacao(etConteudoAnotacao.getText().toString());
            novaAnotacao.setPalestra(id);

            try {
                anotacaoDao.createOrUpdate(novaAnotacao);
                Toast.makeText(this, R.string.anotacaSalvaComSucesso, Toast.LENGTH_LONG).show();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Reloading refreshes results, so the next save takes the update branch instead of
        // inserting another row.
        buscaBancoAnotacoes();
    }

    public void emailDaAnotacao(){
        sharedPref = new SharedPref(this);
        // The recipient is the logged-in user's own email from SharedPref; with no user or no
        // email, nothing is sent and no chooser opens.
        Usuario usuario = sharedPref.getUsuario();
        if (usuario != null && usuario.getEmail() != null && etConteudoAnotacao != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{usuario.getEmail().toString()});
            // The subject is "Palestra" plus a space and the talk title, e.g. title "Abertura"
            // gives "Palestra Abertura".
            intent.putExtra(Intent.EXTRA_SUBJECT, "Palestra" + " " + titulo);
            intent.putExtra(Intent.EXTRA_TEXT , etConteudoAnotacao.getText().toString());

            startActivity(Intent.createChooser(intent, "Sigga"));
        }
    }
}
