/*
 * Runs the signed-in home screen: a navigation drawer rebuilt from the SharedPref session in every
 * onCreate and onResume, with a redirect to LoginActivity when no session exists. Every drawer
 * choice goes through loadIpemedFragment, which either swaps the fragment shown in content_frame
 * or starts another activity. The static MENU_ULTIMO remembers the last fragment, so each rebuild
 * reopens it. The stored user's ativo value, kept as text in usuarioAtivo, unlocks the circuit and
 * prize entries and triggers the post-login warning. Logout goes through a custom dialog that ends
 * the session and returns to LoginActivity.
 */
package br.com.obbetec.convtirh;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import br.com.obbetec.convtirh.adapter.MenuAdapter;
import br.com.obbetec.convtirh.fragment.HomeFragment;
import br.com.obbetec.convtirh.fragment.NoticiaFragment;
import br.com.obbetec.convtirh.fragment.PalestrasFragment;
import br.com.obbetec.convtirh.fragment.PatrocinioFragment;
import br.com.obbetec.convtirh.fragment.PremioSucesuFragment;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.convtirh.util.SiggaMenuItem;
import br.com.obbetec.droidlib.util.AlertasV1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public static final int MENU_PALESTRAS = 1;
    public static final int MENU_PERFIL = 2;
    private static final int MENU_SAIR = 7;
    private static final int MENU_PATROCINIO = 4;
    private static final int MENU_EXPERIENCIA = 5;
    private static final int MENU_NOTICIA = 6;
    public static final int MENU_CHECKIN = 8;
    private static final int MENU_LOCALIZACAO = 9;
    public static final int MENU_CIRCUITO = 10;
    public static final int MENU_PREMIO_SUCESU = 11;
    /**
     * Static, so it outlives this activity within the process; it is only ever set to an id whose
     * case assigns a fragment.
     */
    public static int MENU_ULTIMO = MENU_PALESTRAS;


    private View customView;
    private Dialog dialogSair;

    SharedPref sessao;
    private LinearLayout linearDrawer;
    private DrawerLayout layoutDrawer;
    private ActionBarDrawerToggle drawerToggle;

    private List<SiggaMenuItem> listaMenu;
    private ListView listDrawer;

    private Fragment fragmentToLoad;
    private FragmentManager fragmentManager;
    MenuAdapter adapter;
    private String itemAtivo = "0";
    private Usuario usuario;
    private String login = "";
    /**
     * Static and shared with LoginActivity, which sets it false after a good login; while it is
     * true, loadMenu leaves out the profile entry.
     */
    public static boolean isConvidado;
    /**
     * Text of the stored user's ativo value: "1" unlocks the circuit and prize entries, "0"
     * triggers the post-login alert, and it stays null when no user with a name was loaded.
     */
    private String usuarioAtivo;

    private AdapterView.OnItemClickListener menuClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes listaMenu because the adapter is built from that same list;
            // reading the field at click time picks up the list from the latest loadMenu.
            loadIpemedFragment(listaMenu.get(position).getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();
        // Only the value "1" enables the alert in logarAlertaUsuarioDesativado; a missing extra
        // gives null.
        login = intent.getStringExtra("login");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        listDrawer = (ListView) findViewById(R.id.listDrawer);
        listDrawer.setDivider(new ColorDrawable(Color.WHITE));
        linearDrawer = (LinearLayout) findViewById(R.id.linearDrawer);
        layoutDrawer = (DrawerLayout) findViewById(R.id.layoutDrawer);

        drawerToggle = new ActionBarDrawerToggle(this, layoutDrawer, R.string.app_name, R.string.app_name);

        layoutDrawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        loadMenu();
        // Must follow loadMenu, which is what fills usuarioAtivo from the session.
        logarAlertaUsuarioDesativado();
    }

    @Override
    protected void onResume() {
        // Rebuilding here picks up session changes made elsewhere, such as an edited profile or a
        // logout, and reopens MENU_ULTIMO. On first start, onCreate and onResume therefore both
        // build the menu.
        loadMenu();
        super.onResume();
    }


    private void loadMenu() {

        sessao = new SharedPref(this);

        listaMenu = new ArrayList<>();
        if (sessao.isLoggedIn()) {

            if (!isConvidado) {

                // Without a stored user that has a name, only a toast shows: no profile entry is
                // added, and usuario keeps whatever value an earlier call left, possibly null, for
                // the entries below.
                if (sessao.getUsuario() != null && sessao.getUsuario().getNome() != null) {
                    usuario = sessao.getUsuario();
                    usuario.getNome();
                    listaMenu.add(new SiggaMenuItem(MENU_PERFIL, "0", usuario));
                    usuarioAtivo = usuario.getAtivo().toString();
                } else {
                    Toast.makeText(this, "Usuario null", Toast.LENGTH_LONG).show();
                }
            }

            // These entries are added for guests and users alike, in this drawer order rather than
            // in id order.
            listaMenu.add(new SiggaMenuItem(MENU_PALESTRAS, getResources().getString(R.string.momento), R.drawable.ic_menu_palestras, usuario));
            listaMenu.add(new SiggaMenuItem(MENU_NOTICIA, getResources().getString(R.string.noticia), R.drawable.ic_menu_noticias, usuario));
            listaMenu.add(new SiggaMenuItem(MENU_LOCALIZACAO, getResources().getString(R.string.localizacao), R.drawable.ic_menu_localizacao, usuario));
            listaMenu.add(new SiggaMenuItem(MENU_PATROCINIO, getResources().getString(R.string.patrocinioApoio), R.drawable.ic_menu_patrocinio, usuario));
            listaMenu.add(new SiggaMenuItem(MENU_CIRCUITO, getResources().getString(R.string.circuito), R.drawable.ic_menu_circuito, usuario));
            listaMenu.add(new SiggaMenuItem(MENU_PREMIO_SUCESU, getResources().getString(R.string.premioConvTIRH), R.drawable.ic_menu_premio, usuario));
            listaMenu.add(new SiggaMenuItem(MENU_SAIR, getResources().getString(R.string.sair), R.drawable.ic_menu_sair, usuario));
            adapter = new MenuAdapter(MainActivity.this, listaMenu);
            listDrawer.setAdapter(adapter);
            listDrawer.setOnItemClickListener(menuClickListener);
            // Reopens the last fragment, which is MENU_PALESTRAS on first use.
            loadIpemedFragment(MENU_ULTIMO);
        } else {
            // With no session, this goes to login with "tipo" set to "L" so a good login comes
            // back here, and it finishes so Back cannot return to this screen.
            Intent vaiLogin = new Intent(this, LoginActivity.class);
            vaiLogin.putExtra("tipo", "L");
            startActivity(vaiLogin);
            finish();
        }
    }

    public void logarAlertaUsuarioDesativado() {
        // Warns only right after login ("1") and only when the user's ativo is exactly "0"; a null
        // usuarioAtivo shows nothing.
        if ("1".equals(login)) {
            if ("0".equals(usuarioAtivo)) {
                AlertasV1.alerta(MainActivity.this, R.string.suaInscricaoNaoFoiAprova, R.string.ok);
            }
        }
    }

    /**
     * Rebinds the current listaMenu and reopens MENU_ULTIMO without rereading the session, unlike
     * loadMenu.
     */
    public void listaAdapterMenu() {
        adapter = new MenuAdapter(MainActivity.this, listaMenu);
        listDrawer.setAdapter(adapter);
        listDrawer.setOnItemClickListener(menuClickListener);
        loadIpemedFragment(MENU_ULTIMO);
    }


    /**
     * Cases that start an activity, open the logout dialog or are refused for an inactive user
     * leave fragmentToLoad as the previous call set it, so the replace below commits that same
     * fragment again. Because loadMenu first calls this with MENU_ULTIMO, a fragment is already
     * assigned before such a case runs.
     */
    private void loadIpemedFragment(int id) {

        fragmentManager = getSupportFragmentManager();

        switch (id) {
            case MENU_PALESTRAS:
                fragmentToLoad = new PalestrasFragment();
                getSupportActionBar().setTitle(getResources().getString(R.string.stringVazia));
                MENU_ULTIMO = MENU_PALESTRAS;
                break;

            case MENU_PERFIL:
                Intent vaiPerfil = new Intent(MainActivity.this, EditarPerfilActivity.class);
                startActivity(vaiPerfil);
                break;

            case MENU_PATROCINIO:
                fragmentToLoad = new PatrocinioFragment();
                getSupportActionBar().setTitle(R.string.patrocinioApoio);
                MENU_ULTIMO = MENU_PATROCINIO;
                break;

            case MENU_NOTICIA:
                fragmentToLoad = new NoticiaFragment();
                getSupportActionBar().setTitle(R.string.noticias);
                MENU_ULTIMO = MENU_NOTICIA;
                break;

            case MENU_SAIR:
                SairLayout();
                break;

            case MENU_LOCALIZACAO:
                Intent vaiLocalizacao = new Intent(MainActivity.this, MapsActivity.class);
                startActivity(vaiLocalizacao);
                // Screens opened as activities reset MENU_ULTIMO to MENU_PALESTRAS, so the
                // onResume rebuild on return shows that fragment.
                MENU_ULTIMO = MENU_PALESTRAS;
                break;

            case MENU_CIRCUITO:
                // Only an ativo of "1" opens the circuit; "0" or null shows the disabled-icon
                // alert.
                if ("1".equals(usuarioAtivo)) {
                    Intent vaiCircuito = new Intent(MainActivity.this, CircuitoActivity.class);
                    startActivity(vaiCircuito);
                    MENU_ULTIMO = MENU_PALESTRAS;
                } else {
                    AlertasV1.alerta(MainActivity.this, R.string.mensagemIconDesabilitado);
                }
                break;

            case MENU_PREMIO_SUCESU:
                sessao.getVoto();
                if ("1".equals(usuarioAtivo)) {
                    fragmentToLoad = new PremioSucesuFragment();
                    getSupportActionBar().setTitle(R.string.premioConvTIRH);
                    MENU_ULTIMO = MENU_PREMIO_SUCESU;
                } else {
                    AlertasV1.alerta(MainActivity.this, R.string.mensagemIconDesabilitado);
                }
                break;
        }

        fragmentManager.beginTransaction().replace(R.id.content_frame, fragmentToLoad).commit();
        // Closes the drawer for every choice, including those that only start an activity or show
        // an alert.
        layoutDrawer.closeDrawer(linearDrawer);
    }


    /**
     * Stores the inflated view and the dialog in fields because the button listeners read them, so
     * the buttons must be wired after the dialog is built.
     */
    public void SairLayout() {
        LayoutInflater layoutInflater = getLayoutInflater();
        customView = layoutInflater.inflate(R.layout.sair, null);
        dialogSair = AlertasV1.alertaCustomView(MainActivity.this, customView, false);
        setandoButoesParaOLayouSair();
    }

    public void setandoButoesParaOLayouSair() {

        Button btnSair;
        Button btnNaoSair;
        btnSair = (Button) customView.findViewById(R.id.btnSair);
        btnNaoSair = (Button) customView.findViewById(R.id.btnNaoSair);

        btnSair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPref sharedPref = new SharedPref(MainActivity.this);
                try {
                    // createLoginSession receives null before logoutUser runs; an IOException is
                    // only printed, so the dialog still closes and login opens.
                    sharedPref.createLoginSession(null);
                    sharedPref.logoutUser();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialogSair.dismiss();
                // No "tipo" extra is sent, so LoginActivity reads null and treats it as "L",
                // returning here after the next login.
                Intent vaiMainActivity = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(vaiMainActivity);
                finish();
            }
        });

        btnNaoSair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSair.dismiss();
            }
        });
    }


    /**
     * Relies on fragmentManager, which only loadIpemedFragment assigns, so this must not run
     * before the first menu load.
     */
    public void loadHomeFragment() {
        fragmentToLoad = new HomeFragment();
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragmentToLoad).commit();
        layoutDrawer.closeDrawer(linearDrawer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer.
        if (drawerToggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
