/*
 * Lists materials, each row holding a view button and a send button. View opens the PDF activity
 * with the material under the "material" extra. Send builds an ACTION_SEND addressed to the stored
 * user's email, with the talk name as subject and the material URL as body, and shows it through a
 * chooser titled "Exemplar". Rows are recycled through a ViewHolder, and listeners are set again
 * on every bind so a recycled row's buttons act on its current material.
 */
package br.com.obbetec.convtirh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import br.com.obbetec.convtirh.PDF;
import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.model.Material;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.util.SharedPref;

import java.util.List;

public class MaterialAdapter extends BaseAdapter {

    private Context mContext;
    private List<Material> mMaterial;
    private LayoutInflater mLayoutInflater;
    private String doc;

    public MaterialAdapter(Context context, List<Material> material){
        this.mContext = context;
        this.mMaterial = material;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mMaterial != null ? mMaterial.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mMaterial != null ? mMaterial.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_material_item, null);
            convertView.setTag(holder);
            holder.btnVisualizarPDF = (Button) convertView.findViewById(R.id.visializarMaterial);
            holder.btnEnviarPdf = (Button) convertView.findViewById(R.id.enviarMaterial);
            holder.imgSeta = (ImageView) convertView.findViewById(R.id.imgSeta);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous listeners can capture it. Each bind installs new
        // listeners that replace the previous ones on the same buttons.
        final Material material = mMaterial.get(position);
        // These tags store the material on the buttons, but the listeners below read the captured
        // variable instead.
        holder.btnVisualizarPDF.setTag(material);
        holder.btnEnviarPdf.setTag(material);

        holder.btnVisualizarPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting an activity from a plain Context works here when mContext is an
                // Activity, since no new-task flag is added.
                Intent vaiViewPDF = new Intent(mContext, PDF.class);
                vaiViewPDF.putExtra("material", material);
                mContext.startActivity(vaiViewPDF);
            }
        });

        holder.btnEnviarPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read from SharedPref when the button is clicked, not when the row is
                // built, so the email stored at that moment is used.
                SharedPref sharedPref = new SharedPref(mContext);
                Usuario usuario = sharedPref.getUsuario();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                // EXTRA_EMAIL expects an array of addresses, and here it holds just the one user
                // address.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{usuario.getEmail().toString()});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Material " + material.getNomePalestra().toString());
                intent.putExtra(Intent.EXTRA_TEXT, "Material " + material.getUrl().toString());

                // createChooser shows the app picker every time, even when a default handler
                // exists.
                mContext.startActivity(Intent.createChooser(intent, "Exemplar"));
            }
        });

        return convertView;
    }

    static class ViewHolder{
        Button btnVisualizarPDF,btnEnviarPdf;
        ImageView imgSeta;
    }

}
