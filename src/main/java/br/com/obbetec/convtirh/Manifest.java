/*
 * Declares one permission name constant, MAPS_RECEIVE, for use in code.
 */
package br.com.obbetec.convtirh;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="br.com.br.votemix.permission.MAPS_RECEIVE";
    }
}
