/*
 * Renders each category as a single text row holding its name. The view lookup happens only when a
 * row is inflated; recycled rows get their holder back from the tag and only have their text
 * replaced. A null list gives zero rows, and row ids equal positions.
 */
package br.com.obbetec.convtirh.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.model.Categoria;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter que carrega a list de categorias.
 */
public class CategoriasAdapter extends BaseAdapter {

    private Activity context;
    private List<Categoria> mCategorias = new ArrayList<Categoria>();
    private LayoutInflater mLayoutInflater;

    public CategoriasAdapter(Activity mContext, List<Categoria> lista){
        this.context = mContext;
        // The list is kept by reference, so entries added to it later appear after the adapter is
        // notified of the change.
        this.mCategorias = lista;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mCategorias != null ? mCategorias.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mCategorias != null ? mCategorias.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_item_categorias, null);
            convertView.setTag(holder);
            holder.nomeCategorias = (TextView) convertView.findViewById(R.id.nomeCategoriasPremio);
        }else{
            // A recycled row already carries its holder, so no lookup is repeated here.
            holder = (ViewHolder) convertView.getTag();
        }
        Categoria categorias = mCategorias.get(position);
        // getNomeCategoria must be non-null, because toString is called on it.
        holder.nomeCategorias.setText(categorias.getNomeCategoria().toString());
        return convertView;
    }

    static class ViewHolder{
        TextView nomeCategorias;
    }
}
