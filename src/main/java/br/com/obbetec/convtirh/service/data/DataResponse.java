/*
 * Response type for endpoints whose reply needs only the base ResponseV1 fields.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.droidlib.service.data.response.ResponseV1;

public class DataResponse extends ResponseV1{
}
