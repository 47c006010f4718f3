/*
 * Supplies list rows for a list of Palestrantes, each showing a name and a circular photo. getView
 * inflates list_palestrantes_item only when no recycled row is passed in, and keeps the row's
 * child views in a ViewHolder stored as the row's tag so later binds skip the lookups. Each bind
 * rewrites the name and reloads the photo through Glide, so a recycled row never shows the
 * previous item's data.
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
import br.com.obbetec.convtirh.model.Palestrantes;
import br.com.obbetec.convtirh.util.GlideCircleTransform;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PalestrantesAdapter extends BaseAdapter {

    static class ViewHolder {
        TextView nomePalestrante;
        ImageView imgSeta;
        ImageView im_palestrante;
    }

    /**
     * The constructor replaces this with the list it is given, so the adapter shows the caller's
     * list itself, and that list may be null.
     */
    private List<Palestrantes> mPalestrantes = new ArrayList<>();

    private Activity context;
    private LayoutInflater mLayoutInflater;

    public PalestrantesAdapter(Activity mContext, List<Palestrantes> palestrantes) {
        context = mContext;
        mPalestrantes = palestrantes;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any position.
        return mPalestrantes != null ? mPalestrantes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mPalestrantes != null ? mPalestrantes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not stay tied to one item if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_palestrantes_item, null);
            // The tag holds the holder object itself, so the fields filled in below are still
            // reachable through it on reuse.
            convertView.setTag(holder);
            holder.nomePalestrante = (TextView) convertView.findViewById(R.id.nomePalestrantes);
            holder.imgSeta = (ImageView) convertView.findViewById(R.id.imgSeta);
            holder.im_palestrante = (ImageView) convertView.findViewById(R.id.im_palestrante);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Palestrantes palestrante = mPalestrantes.get(position);


        // Calling equals on the literal keeps a null flag from throwing; for a name X with flag
        // "1" the row reads "X MODERADOR".
        if("1".equals(palestrante.getModerador())){
            String nomeModerador = palestrante.getNome().toString() + " MODERADOR";
            holder.nomePalestrante.setText(nomeModerador);
        }else{
            holder.nomePalestrante.setText(palestrante.getNome().toString());
        }

        // The photo is loaded again on every bind, center-cropped and then passed through
        // GlideCircleTransform.
        Glide.with(context).load(palestrante.getFoto().toString()).centerCrop()
                .transform(new GlideCircleTransform(context))
                .crossFade().into(holder.im_palestrante);

        return convertView;
    }


}
