/*
 * Supplies list rows for a list of Palestra items, each showing a title, a formatted start time
 * and an arrow icon. getView inflates list_palestras_item only when no recycled row is given, and
 * caches the child views in a ViewHolder kept as the row's tag. Every bind sets all three views,
 * so nothing is left over from the item a recycled row showed before.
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
import br.com.obbetec.convtirh.model.Palestra;
import br.com.obbetec.convtirh.util.SiggaUtil;

import java.util.ArrayList;
import java.util.List;

public class PalestrasAdapter extends BaseAdapter {

    static class ViewHolder {
        TextView nomePalestra;
        TextView horarioPalestra;
        ImageView imgSeta;

    }

    private List<Palestra> mPalestras = new ArrayList<>();

    private Activity context;
    private LayoutInflater mLayoutInflater;

    public PalestrasAdapter(Activity mContext, List<Palestra> palestras) {
        context = mContext;
        mPalestras = palestras;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mPalestras != null ? mPalestras.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null list getCount is zero, so this null branch is not reached through normal row
        // binding.
        return mPalestras != null ? mPalestras.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_palestras_item, null);
            convertView.setTag(holder);
            holder.nomePalestra = (TextView) convertView.findViewById(R.id.nomePalestras);
            holder.horarioPalestra = (TextView) convertView.findViewById(R.id.horarioPalestras);
            holder.imgSeta = (ImageView) convertView.findViewById(R.id.imgSeta);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Palestra palestra = mPalestras.get(position);

        // The type must be non-null, because equals is called on it below.
        String tipo = palestra.getTipoPalestra();

        holder.nomePalestra.setText(palestra.getTitulo());
        // The start date-time goes through SiggaUtil.gerandoDataETempoFormatada and is shown
        // exactly as that method returns it.
        String nDataTela = SiggaUtil.gerandoDataETempoFormatada(palestra.getDataHoraInicio());
        holder.horarioPalestra.setText(nDataTela);

        // Both branches set the visibility because a recycled row keeps its last state; type "O"
        // hides the arrow and any other value shows it.
        if(tipo.equals("O")){
            holder.imgSeta.setVisibility(View.GONE);
        }else{
            holder.imgSeta.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
