/*
 * Outcome codes returned by response validation: none, error, alert, or a null response.
 */
package br.com.obbetec.droidlib.service;

public enum ErrosV1 {
    NENHUM,
    OCORREU_ERRO,
    OCORREU_ALERTA,
    RESPOSTA_NULA
}
