/*
 * Declares an empty class with no members or behavior; it doesn't extend the fragment base.
 */
package br.com.obbetec.convtirh.fragment;

public class ProgramacaoFragment {
}
