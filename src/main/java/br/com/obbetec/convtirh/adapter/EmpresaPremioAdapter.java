/*
 * Lists prize entries with one row per company, each showing the company name, the project name
 * and the person responsible in three text views. getCount and getItem treat a null list as empty,
 * and row ids are positions. Row views are recycled: the three lookups happen when a row is first
 * inflated and are then reused through the holder kept in the row's tag.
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
import br.com.obbetec.convtirh.model.EmpresaPremio;

import java.util.ArrayList;
import java.util.List;

public class EmpresaPremioAdapter extends BaseAdapter {
    private Activity context;
    private List<EmpresaPremio> mEmpresaPremio = new ArrayList<EmpresaPremio>();
    private LayoutInflater mLayoutInflater;

    public EmpresaPremioAdapter(Activity mContext, List<EmpresaPremio> empresasPremio) {
        context = mContext;
        // The caller's list is stored by reference, so changes to it show after the adapter is
        // notified.
        mEmpresaPremio = empresasPremio;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mEmpresaPremio != null ? mEmpresaPremio.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mEmpresaPremio != null ? mEmpresaPremio.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row gets its holder and three lookups. A recycled row reuses them, so each bind
        // only sets text.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_item_empresas_premio, null);
            convertView.setTag(holder);
            holder.nomeEmpresaPremio = (TextView) convertView.findViewById(R.id.nomeEmpresaPremio);
            holder.nomeProjetoPremio = (TextView) convertView.findViewById(R.id.nomeProjetoEmpresa);
            holder.nomeDonoPremio = (TextView) convertView.findViewById(R.id.nomeDonoPremio);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        EmpresaPremio empresa = mEmpresaPremio.get(position);

        // All three getters must return non-null values, because toString is called on each. An
        // empty string simply leaves that line blank.
        holder.nomeEmpresaPremio.setText(empresa.getNomeEmpresa().toString());
        holder.nomeProjetoPremio.setText(empresa.getNomeProjeto().toString());
        holder.nomeDonoPremio.setText(empresa.getResponsavel().toString());

        return convertView;
    }

    /**
     * Caches the three text views of a row.
     */
    static class ViewHolder{
        TextView nomeEmpresaPremio,nomeProjetoPremio,nomeDonoPremio;
    }
}
