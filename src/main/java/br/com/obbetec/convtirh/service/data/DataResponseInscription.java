package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.droidlib.service.data.response.ResponseV1;

/**
 * An empty subclass, so registration replies get their own type while parsing exactly as
 * ResponseV1.
 */
public class DataResponseInscription extends ResponseV1 {
}
