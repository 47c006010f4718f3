/*
 * Keeps the login session between launches in the private preference file "sessao": the user, the
 * selected event and a vote flag, each written as JSON through DataSerializer and read back into
 * its class. gravar and ler carry every write and read, so a null value removes its key, and a
 * value that fails to parse reads as null. Any Context can create a SharedPref, since all
 * instances work on the same named file.
 */
package br.com.obbetec.convtirh.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.obbetec.convtirh.model.Evento;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.droidlib.util.DataSerializer;

import java.io.IOException;
import java.util.HashMap;

/**
 * Session kept in one private SharedPreferences file: the logged user, the chosen event and the
 * vote flag, each stored as JSON. Writes use commit(), so the value is there on the next read.
 */
public class SharedPref {

    private static final String PREF_NAME = "sessao";

    private static final String KEY_USUARIO = "usuario";
    private static final String KEY_EVENTO = "evento";
    private static final String KEY_VOTO = "voto";

    /**
     * Keys of the map returned by getUserDetails.
     */
    public static final String KEY_USUARIO_ID = "usuarioID";
    public static final String KEY_NOME = "nome";
    public static final String KEY_EMAIL = "email";

    private SharedPreferences pref;

    public SharedPref(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True while a user is stored.
     */
    public boolean isLoggedIn() {
        // Only the presence of the key is checked, so a stored user that no longer parses still
        // counts as logged in while getUsuario returns null.
        return pref.getString(KEY_USUARIO, null) != null;
    }

    /**
     * Stores the user. A null user removes it, so the session is no longer logged in.
     */
    public void createLoginSession(Usuario usuario) throws IOException {
        gravar(KEY_USUARIO, usuario);
    }

    /**
     * The stored user, or null when there is none or it can't be read.
     */
    public Usuario getUsuario() {
        return ler(KEY_USUARIO, Usuario.class);
    }

    /**
     * Clears the whole session: user, event and vote.
     */
    public void logoutUser() {
        // commit() writes synchronously, so isLoggedIn is false as soon as this returns.
        pref.edit().clear().commit();
    }

    /**
     * Id, name and email of the stored user; empty when no user is stored.
     */
    public HashMap<String, String> getUserDetails() {
        // A new map is built on each call, so changing it does not touch the stored session.
        HashMap<String, String> detalhes = new HashMap<String, String>();
        Usuario usuario = getUsuario();
        if (usuario != null) {
            detalhes.put(KEY_USUARIO_ID, usuario.getUsuarioID());
            detalhes.put(KEY_NOME, usuario.getNome());
            detalhes.put(KEY_EMAIL, usuario.getEmail());
        }
        return detalhes;
    }

    /**
     * Follows the same rules as the user: null removes the event, and any other value replaces it.
     */
    public void createEventoSession(Evento evento) throws IOException {
        gravar(KEY_EVENTO, evento);
    }

    /**
     * The stored event, or null when there is none.
     */
    public Evento getEvento() {
        return ler(KEY_EVENTO, Evento.class);
    }

    /**
     * The vote is a String serialized as JSON like the other values, and it is read back through
     * the same path.
     */
    public void createVoto(String voto) throws IOException {
        gravar(KEY_VOTO, voto);
    }

    /**
     * The stored vote flag, or null when there is none.
     */
    public String getVoto() {
        return ler(KEY_VOTO, String.class);
    }

    private void gravar(String chave, Object valor) throws IOException {
        SharedPreferences.Editor editor = pref.edit();
        if (valor == null) {
            editor.remove(chave);
        } else {
            editor.putString(chave, DataSerializer.getInstance().toJson(valor));
        }
        editor.commit();
    }

    private <T> T ler(String chave, Class<T> classe) {
        String json = pref.getString(chave, null);
        if (json == null) {
            return null;
        }
        try {
            return DataSerializer.getInstance().fromJson(json, classe);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
