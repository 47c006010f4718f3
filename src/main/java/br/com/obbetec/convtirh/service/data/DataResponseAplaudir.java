/*
 * Response for the applause post; adds nothing to ResponseV1's fields.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.droidlib.service.data.response.ResponseV1;

public class DataResponseAplaudir extends ResponseV1 {

}
