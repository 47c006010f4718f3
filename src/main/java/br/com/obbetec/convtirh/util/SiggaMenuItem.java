/*
 * Holds one side-menu entry: id, title, icon resource and the current user, all fixed at
 * construction and read through getters.
 */
package br.com.obbetec.convtirh.util;

import br.com.obbetec.convtirh.model.Usuario;

/**
 * One item of the side menu: its id, title, icon (drawable id) and the logged user.
 */
public class SiggaMenuItem {

    /**
     * Set by the caller; nothing here keeps ids unique.
     */
    private int id;
    private String menuTitle;
    private int foto;
    private Usuario usuario;

    public SiggaMenuItem(int id, String title, int drawable, Usuario usuario) {
        this.id = id;
        this.menuTitle = title;
        this.foto = drawable;
        this.usuario = usuario;
    }

    /**
     * Item without an icon (the profile item shows the user's photo instead).
     */
    public SiggaMenuItem(int id, String title, Usuario usuario) {
        // foto stays 0 here, and 0 is never a valid resource id.
        this.id = id;
        this.menuTitle = title;
        this.usuario = usuario;
    }

    public int getId() {
        return id;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getFoto() {
        return foto;
    }

    public Usuario getUsuario() {
        return usuario;
    }
}
