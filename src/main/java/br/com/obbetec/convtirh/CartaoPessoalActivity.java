/*
 * Lists the personal cards of a user passed in through the "cartaoPessoal" intent extra. When the
 * user has no cards, an alert is shown instead, and dismissing it closes the screen. The Up button
 * also finishes the activity.
 */
package br.com.obbetec.convtirh;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;

import br.com.obbetec.convtirh.adapter.CartaoPessoalAdapter;
import br.com.obbetec.convtirh.model.CartaoPessoal;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.droidlib.util.AlertasV1;

import java.util.ArrayList;
import java.util.List;

public class CartaoPessoalActivity extends ActionBarActivity {

    private ListView lCartaoPessoal;
    private CartaoPessoalAdapter cartaoPessoalAdapter;
    private List<CartaoPessoal> cartaoPessoalList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartao_pessoa);
        lCartaoPessoal = (ListView) findViewById(R.id.lCartaoPessoal);

        getSupportActionBar().setTitle(getResources().getString(R.string.cartaoPessoal));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // The extra must be present and must be a Usuario; it is read without a null check.
        Usuario usuario = (Usuario) getIntent().getSerializableExtra("cartaoPessoal");
        cartaoPessoalList = new ArrayList<>();

        if(usuario.getCartaoPessoal() != null){
            cartaoPessoalList = usuario.getCartaoPessoal();
        }

        // A null or empty list takes the alert path; for example, a user with zero cards sees the
        // "no records" alert and the screen closes on dismissal.
        if(cartaoPessoalList != null && cartaoPessoalList.size()>0){
            // The adapter receives the user's own list, which is the same list held in
            // cartaoPessoalList at this point.
            cartaoPessoalAdapter = new CartaoPessoalAdapter(this,usuario.getCartaoPessoal());
            lCartaoPessoal.setAdapter(cartaoPessoalAdapter);
        }else{
            AlertasV1.alerta(this,R.string.nenhumRegistro,R.string.ok).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }


    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;


        }
        return super.onOptionsItemSelected(item);
    }
}
