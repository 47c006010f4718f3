/*
 * An empty subclass of BaseFramentV4 that adds no behaviour; HomeFragment extends it.
 */
package br.com.obbetec.convtirh.fragment;

public class FramentBase extends  BaseFramentV4{
}
