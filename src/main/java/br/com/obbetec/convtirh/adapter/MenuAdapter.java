/*
 * Builds the rows of the side menu from SiggaMenuItem entries and compares each item's id with
 * MainActivity's menu constants to decide how the row is filled. The profile row loads the user's
 * photo with Glide, cut to a circle and falling back to ic_login_login on error. Other rows take a
 * drawable resource id. A new row is inflated on every call, and the passed view is not reused.
 */
package br.com.obbetec.convtirh.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.obbetec.convtirh.MainActivity;
import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.util.GlideCircleTransform;
import br.com.obbetec.convtirh.util.SiggaMenuItem;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Side menu adapter. The profile item (MENU_PERFIL) shows the stored user's name and photo; every
 * other item shows its own title and drawable.
 */
public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<SiggaMenuItem> itens;
    private LayoutInflater mLayoutInflater;
    /**
     * These are fields, not locals, and are overwritten on every getView call, so they always
     * refer to the most recently built row.
     */
    ImageView imageViewMenuSigga;
    TextView title;
    /**
     * Alpha applied to dimmed titles: 0.20 means 20% opacity.
     */
    float visibilidadeDoItem = 0.20f;
    float visibilidadeDoItemFull = 1.0f;

    public MenuAdapter(Context mContext, List<SiggaMenuItem> lista){
        this.context = mContext;
        this.itens = lista;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return itens != null ? itens.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return itens != null ? itens.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SiggaMenuItem item = itens.get(i);
        // Because a new row is inflated each time, the lowered alpha set below never carries over
        // to another item's title.
        View itemView = mLayoutInflater.inflate(R.layout.item_menu, null);
        title = (TextView) itemView.findViewById(R.id.tvMenuTitle);
        imageViewMenuSigga = (ImageView) itemView.findViewById(R.id.imageViewMenuSigga);

        // A null item yields a row with the layout's default text and icon.
        if (item != null) {
            if(item.getId() != MainActivity.MENU_PERFIL){
                title.setText(item.getMenuTitle());
                imageViewMenuSigga.setImageDrawable(ContextCompat.getDrawable(context, item.getFoto()));
            }else if(item.getId() == MainActivity.MENU_PERFIL){
                // The profile item must carry a user whose name and photo are non-null, because
                // toString is called on both.
                title.setText(item.getUsuario().getNome().toString());
                Glide.with(context)
                        .load(item.getUsuario().getFoto().toString())
                        .bitmapTransform(new GlideCircleTransform(context))
                        .error(R.drawable.ic_login_login)
                        .into(imageViewMenuSigga);
            }
            // When the user's ativo value is "0", only the titles of the check-in, circuit and prize
            // items are dimmed to 20% alpha. Their icons are not dimmed.
            if(item.getUsuario() != null && "0".equals(item.getUsuario().getAtivo().toString())){
                if(item.getId() == MainActivity.MENU_CHECKIN || item.getId() == MainActivity.MENU_CIRCUITO || item.getId() == MainActivity.MENU_PREMIO_SUCESU){
                    title.setAlpha(visibilidadeDoItem);
                }
            }
        }
        return itemView;
    }
}
