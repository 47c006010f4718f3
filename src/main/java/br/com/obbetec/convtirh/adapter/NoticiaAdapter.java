/*
 * Lists news titles and colours each one by the user's state and the item's special flag. On every
 * getView call, the user's ativo value is read again from SharedPref when a session exists. An
 * active user ("1") sees every title in branco; otherwise special items ("1") use
 * cinza_medio_claro and the rest use preto. Rows reuse a ViewHolder from the view tag.
 */
package br.com.obbetec.convtirh.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.model.Noticia;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.util.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class NoticiaAdapter extends BaseAdapter {

    private Activity context;
    private List<Noticia> mNoticia = new ArrayList<Noticia>();
    private LayoutInflater mLayoutInflater;
    private SharedPref session;
    private Usuario usuario;
    String usuarioAtivo;

    public NoticiaAdapter(Activity mContext, List<Noticia> mNoticia) {
        context = mContext;
        this.mNoticia = mNoticia;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mNoticia != null ? mNoticia.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mNoticia != null ? mNoticia.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reading the session for each row means a login change shows up the next time rows are
        // bound, without rebuilding the adapter.
        session = new SharedPref(context);
        // Reset so that a missing session falls through to the especial test instead of reusing
        // the previous row's value.
        usuarioAtivo = null;
        if (session.isLoggedIn()) {
            // Carregando dados do usuario da sharedpref
            usuario = session.getUsuario();
            usuarioAtivo = usuario.getAtivo().toString();
        }

        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_noticia_item, null);
            convertView.setTag(holder);
            holder.nomeNotica = (TextView) convertView.findViewById(R.id.nomeNoticia);
            holder.imgSeta = (ImageView) convertView.findViewById(R.id.imgSeta);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Noticia noticia = mNoticia.get(position);

        // The user check comes first, so the especial flag is ignored for active users. For
        // example, ativo "1" with especial "1" gives branco, ativo "0" with especial "1" gives
        // cinza_medio_claro, and ativo "0" with especial "0" gives preto.
        if ("1".equals(usuarioAtivo)){
            holder.nomeNotica.setText(noticia.getTitulo().toString());
            holder.nomeNotica.setTextColor(context.getResources().getColor(R.color.branco));
        } else if("1".equals(noticia.getEspecial().toString())){
            holder.nomeNotica.setText(noticia.getTitulo().toString());
            holder.nomeNotica.setTextColor(context.getResources().getColor(R.color.cinza_medio_claro));
        } else {
            holder.nomeNotica.setText(noticia.getTitulo().toString());
            holder.nomeNotica.setTextColor(context.getResources().getColor(R.color.preto));
        }

        return convertView;
    }

    static class ViewHolder{
        TextView nomeNotica;
        ImageView imgSeta;
    }
}
