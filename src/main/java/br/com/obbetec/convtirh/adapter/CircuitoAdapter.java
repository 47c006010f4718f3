/*
 * Shows each circuit as a single image whose source depends on the user's check-in state for that
 * circuit. A check-in of "1" loads the enabled image URL and "0" loads the disabled one. Rows are
 * recycled through a ViewHolder kept in the view tag, a null list gives zero rows, and row ids
 * equal positions.
 */
package br.com.obbetec.convtirh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.model.Circuito;

import com.bumptech.glide.Glide;

import java.util.List;

public class CircuitoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Circuito> mCircuitos;

    public CircuitoAdapter(Context context, List<Circuito> circuitos){
        this.mContext = context;
        // The list is held by reference and is never copied.
        this.mCircuitos = circuitos;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mCircuitos != null ? mCircuitos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mCircuitos != null ? mCircuitos.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if(view == null){
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_circuito, null);
            view.setTag(holder);
            holder.imgCircuito = (ImageView) view.findViewById(R.id.imgCircuito);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        Circuito circuito = mCircuitos.get(i);

        // The check-in value is compared as text, so only the exact strings "1" and "0" choose an
        // image. For example, "1" loads getUrlhabilidata. Any other value starts no load for the
        // row.
        if("1".equals(circuito.getCheckin().toString())){
            Glide.with(mContext)
                    .load(circuito.getUrlhabilidata().toString())
                    .into(holder.imgCircuito);
        }else if("0".equals(circuito.getCheckin().toString())){
            Glide.with(mContext)
                    .load(circuito.getUrlDesabilitada().toString())
                    .into(holder.imgCircuito);
        }

        return view;
    }

    /**
     * Holds the row's only child view, so recycled rows skip the lookup.
     */
    static class ViewHolder{
        ImageView imgCircuito;
    }
}
