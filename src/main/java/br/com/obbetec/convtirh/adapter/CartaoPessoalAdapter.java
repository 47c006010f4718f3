/*
 * Feeds a list view with personal cards, where each row shows a name, phone, email, description
 * and a circular photo. getCount and getItem treat a null list as empty. getView reuses recycled
 * rows through a ViewHolder stored as the row's tag, so the findViewById lookups run only when a
 * row is first inflated. The list is kept by reference, so later changes to it show once the
 * adapter is told the data changed.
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
import br.com.obbetec.convtirh.model.CartaoPessoal;
import br.com.obbetec.convtirh.util.GlideCircleTransform;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CartaoPessoalAdapter extends BaseAdapter {

    private Activity context;
    private List<CartaoPessoal> mCartaoPessoal = new ArrayList<CartaoPessoal>();
    private LayoutInflater mLayoutInflater;

    public CartaoPessoalAdapter(Activity mContext, List<CartaoPessoal> mCartaoPessoal) {
        context = mContext;
        // The caller's list replaces the empty initial list, so that initial list only matters if
        // this assignment is removed. A null argument makes the adapter report zero rows.
        this.mCartaoPessoal = mCartaoPessoal;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mCartaoPessoal != null ? mCartaoPessoal.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCartaoPessoal != null ? mCartaoPessoal.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they shift whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_cartao_pessoal_item, null);
            // The tag holds the same holder object that is filled in below, so setting it before
            // the lookups is enough.
            convertView.setTag(holder);
            holder.nomeCartaoPessoal = (TextView) convertView.findViewById(R.id.nomeCartaoPessoal);
            holder.telefoneCartaoPessoal = (TextView) convertView.findViewById(R.id.telefoneCartaoPessoal);
            holder.nomeCartaoPessoal = (TextView) convertView.findViewById(R.id.nomeCartaoPessoal);
            holder.emailCartaoPessoal = (TextView) convertView.findViewById(R.id.emailCartaoPessoal);
            holder.imgCartaoPessoal = (ImageView) convertView.findViewById(R.id.imgCartaoPessoal);
            holder.descricaoPessoal = (TextView) convertView.findViewById(R.id.descricaoCartaoPessoal);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        CartaoPessoal cartaoPessoal = mCartaoPessoal.get(position);
        holder.nomeCartaoPessoal.setText(cartaoPessoal.getNome());
        // Glide loads the photo into the row's image view, crops it to a circle with
        // GlideCircleTransform, and shows ic_login_login if the load fails. Glide ties each
        // request to its target view, so a recycled row's earlier load is replaced instead of
        // landing on the wrong card.
        Glide.with(context)
                .load(cartaoPessoal.getFoto().toString())
                .error(R.drawable.ic_login_login)
                .transform(new GlideCircleTransform(context))
                .into(holder.imgCartaoPessoal);
        holder.emailCartaoPessoal.setText(cartaoPessoal.getEmail());
        holder.telefoneCartaoPessoal.setText(cartaoPessoal.getTelefone());
        holder.descricaoPessoal.setText(cartaoPessoal.getDescricao());
        return convertView;
    }

    /**
     * Caches a row's child views so each row looks them up only once.
     */
    static class ViewHolder{
        TextView nomeCartaoPessoal,telefoneCartaoPessoal,emailCartaoPessoal,descricaoPessoal;
        ImageView imgCartaoPessoal;
    }
}
