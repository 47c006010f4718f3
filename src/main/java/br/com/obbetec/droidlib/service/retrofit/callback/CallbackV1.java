/*
 * Base Retrofit callback that shows a modal progress dialog when constructed, closes it when the
 * call completes, and turns failures into a user alert. Constructors store the context, run init
 * to create the shared static debug lists, and open either a library-styled dialog or a platform
 * dialog with a custom view. fecharProgress dismisses whichever dialog exists. While the debugger
 * flag is set, success and failure add the response body or the error to those lists, which
 * ServiceAdapter's logger also fills. Subclasses call the validar methods to map the ResponseV1
 * flags to an ErrosV1 value, with or without alerts.
 */
package br.com.obbetec.droidlib.service.retrofit.callback;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import br.com.obbetec.droidlib.R;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;
import br.com.obbetec.droidlib.util.Alertas;
import br.com.obbetec.droidlib.util.AndroidUtil;

import com.rey.material.app.Dialog;
import com.rey.material.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback genérico para o tratamento de resposta de webservices,
 * transformando o erro capturado pelo retrofit em mensagem para o usuário
 * e armazenando o log do retrofit caso o AndroidUtil.IS_DEBUGGER_CONNECTED
 * esteja ativado
 */
@Deprecated
public abstract class CallbackV1<T extends ResponseV1> implements Callback<T> {

    /**
     * Dialog exibido durante a requisição
     */
    private Dialog mDialog;

    /**
     * Dialog exibido durante a requisição
     */
    private android.app.Dialog mDialog2;

    /**
     * Referência do contexto para acesso aos recursos necessários
     */
    private Context mContext;

    /**
     * Caso o AndroidUtil.IS_DEBUGGER_CONNECTED esteja ativo será
     * armazenado o log do retrofit para cada requisição, que poderá
     * ser acessado a partir destes objetos para debug
     */
    public static List<String> logRetrofitCompleto, logRetrofitJson, logRetrofitResposta, logRetrofitErroMessage;

    /**
     * Lista contendo o corpo dos erros retornados
     */
    public static List<Object> logRetrofitErroBody;

    /**
     * Closes the progress dialog. In debug mode it first reads the raw body back, logs it, and
     * keeps it in logRetrofitResposta, a list that init has created.
     */
    @Override
    public void success(T t, Response response) {

        if(AndroidUtil.IS_DEBUGGER_CONNECTED) {
            String logJson = getResponseBody(response);
            Log.d("Retrofit Resposta", logJson);
            logRetrofitResposta.add(logJson);
        }

        fecharProgress();
    }

    /**
     * In debug mode the error message and body are logged and stored. Then the dialog is dismissed
     * and a generic server-instability alert is shown on the constructor's context.
     */
    @Override
    public void failure(RetrofitError error) {

        if(AndroidUtil.IS_DEBUGGER_CONNECTED) {
            Log.e("Retrofit Erro", error.getMessage());
            logRetrofitErroMessage.add(error.getMessage());
            logRetrofitErroBody.add(error.getBody());
        }

        fecharProgress();
        Alertas.alerta(mContext, R.string.instabilidade_servidor);
    }

    /**
     * Closes the dialog first. It then shows one alert, checked in this priority: null response,
     * then error, then alert. Alerts are shown on the given context.
     */
    public ErrosV1 validarResponseV1ComAlertas(Context context, ResponseV1 response) {

        fecharProgress();

        // Tratamento padrão para mensagens de erro e alerta
        if(response == null) {
            Alertas.alerta(context, context.getResources().getString(R.string.instabilidade_servidor));
            return ErrosV1.RESPOSTA_NULA;
        } else if(response.isOcorreuErro()) {
            Alertas.alerta(context, response.getDescricaoErro());
            return ErrosV1.OCORREU_ERRO;
        } else if(response.isOcorreuAlerta()) {
            // Only the library dialog reference is cleared here, after fecharProgress has already
            // dismissed it, so a later fecharProgress skips it. The null and error branches keep
            // the reference.
            mDialog = null;
            Alertas.alerta(context, response.getDescricaoAlerta());
            return ErrosV1.OCORREU_ALERTA;
        } else {
            mDialog = null;
        }

        return ErrosV1.NENHUM;
    }

    /**
     * Uses the same priority as validarResponseV1ComAlertas (null, then error, then alert), but
     * does no dialog handling and shows no alert. For example, a response with both flags set
     * yields OCORREU_ERRO.
     */
    public ErrosV1 validarResponseV1(ResponseV1 response) {

        // Tratamento padrão para mensagens de erro e alerta
        if(response == null) {
            return ErrosV1.RESPOSTA_NULA;
        } else if(response.isOcorreuErro()) {
            return ErrosV1.OCORREU_ERRO;
        } else if(response.isOcorreuAlerta()) {
            return ErrosV1.OCORREU_ALERTA;
        }

        return ErrosV1.NENHUM;
    }

    /**
     * Creates each shared list only while it is still null, so the lists are made once and then
     * shared and added to by every instance. Every constructor calls this method.
     */
    private void init() {

        if(logRetrofitCompleto == null) {
            logRetrofitCompleto = new ArrayList<String>();
        }
        if(logRetrofitJson == null) {
            logRetrofitJson = new ArrayList<String>();
        }
        if(logRetrofitResposta == null) {
            logRetrofitResposta = new ArrayList<String>();
        }
        if(logRetrofitErroMessage == null) {
            logRetrofitErroMessage = new ArrayList<String>();
        }
        if(logRetrofitErroBody == null) {
            logRetrofitErroBody = new ArrayList<Object>();
        }
    }

    /**
     * Titles the dialog with the application label and shows the string resource mensagem as its
     * text.
     */
    public CallbackV1(Context context, int mensagem) {
        init();
        mContext = context;
        abrirProgress(mContext.getResources().getString(mContext.getApplicationInfo().labelRes),
                mContext.getResources().getString(mensagem));
    }

    /**
     * With exibirTitulo false the dialog has no title; estilo, when not 0, is the dialog's style.
     */
    public CallbackV1(Context context, int mensagem, int estilo, boolean exibirTitulo) {
        init();
        mContext = context;
        abrirProgress(exibirTitulo ? mContext.getResources().getString(mContext.getApplicationInfo().labelRes) : null,
                mContext.getResources().getString(mensagem));
        // applyStyle acts on mDialog, which abrirProgress has just created, so the style is
        // applied after the dialog is already shown.
        if (estilo != 0) {
            mDialog.applyStyle(estilo);
        }
    }

    /**
     * Both the title and the message come from string resources.
     */
    public CallbackV1(Context context, int titulo, int mensagem) {
        init();
        mContext = context;
        abrirProgress(mContext.getResources().getString(titulo),
                mContext.getResources().getString(mensagem));
    }

    /**
     * Shows customView in the library dialog, titled with the application label.
     */
    public CallbackV1(Context context, View customView) {
        init();
        mContext = context;
        abrirProgress(customView, mContext.getResources().getString(mContext.getApplicationInfo().labelRes));
    }

    public CallbackV1(Context context, View customView, int titulo) {
        init();
        mContext = context;
        abrirProgress(customView, mContext.getResources().getString(titulo));
    }

    /**
     * The dialog shows customView with no title set.
     */
    public CallbackV1(Context context, View customView, boolean semTitulo) {
        init();
        mContext = context;
        abrirProgress(customView, semTitulo);
    }

    /**
     * Uses a platform dialog instead of the library one; the private abrirProgress decides the
     * title from comTitulo and titulo.
     */
    public CallbackV1(Context context, View customView, boolean comTitulo, String titulo, int estilo) {
        init();
        mContext = context;
        abrirProgress(customView, estilo, comTitulo, titulo);
    }

    /**
     * Title rules: when exibirTitulo is true, a null titulo falls back to the application label
     * and a given titulo is used as is. When exibirTitulo is false, no title is set. The dialog
     * cannot be dismissed by the back key or by a touch outside it.
     */
    private void abrirProgress(View customView, int estilo, boolean exibirTitulo, String titulo) {
        mDialog2 = new android.app.Dialog(mContext);
        if(exibirTitulo && titulo == null) {
            mDialog2.setTitle(mContext.getResources().getString(mContext.getApplicationInfo().labelRes));
        } else if(exibirTitulo && titulo != null) {
            mDialog2.setTitle(titulo);
        }
        mDialog2.setCancelable(false);
        mDialog2.setContentView(customView);
        mDialog2.setCanceledOnTouchOutside(false);
        mDialog2.show();
    }

    /**
     * No dialog is opened, so fecharProgress does nothing until abrirProgress is called.
     */
    public CallbackV1(Context context) {
        mContext = context;
        init();
    }

    /**
     * Construtor para que seja feita a customização do Dialog em tempo de execução
     */
    public CallbackV1() {
        // Neither a context nor a dialog is set here; only the shared lists are prepared.
        init();
    }

    /**
     * Dismisses each dialog that was created. With none, it does nothing, so it may be called more
     * than once.
     */
    public void fecharProgress() {
        if(mDialog != null) {
            mDialog.dismiss();
        }

        if(mDialog2 != null) {
            mDialog2.dismiss();
        }
    }

    /**
     * Inflates the library progress layout, puts mensagem into its text view, and shows it as a
     * non-cancelable dialog with the given title. A null title is passed straight to the dialog.
     */
    public void abrirProgress(String titulo, String mensagem) {
        mDialog = new Dialog(mContext);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.progress_dialog_obbetec_lib, null, false);

        TextView tvProgressAndroidLib = (TextView) view.findViewById(R.id.tvProgressAndroidLib);
        tvProgressAndroidLib.setText(mensagem);

        mDialog.title(titulo)
                .contentView(view)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();

        mDialog.setCanceledOnTouchOutside(false);
    }

    private void abrirProgress(View customView, String titulo) {
        mDialog = new Dialog(mContext);
        mDialog.title(titulo)
                .contentView(customView)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    private void abrirProgress(View customView, boolean semTitulo) {
        mDialog = new Dialog(mContext);
        mDialog.contentView(customView)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Reads the whole body line by line and joins the lines with no separator, because readLine
     * drops line endings. For example, a body with the lines "{", "A:1" and "}" comes back as
     * "{A:1}". If opening or reading the stream fails, the exception message is returned instead
     * of the body.
     */
    public static String getResponseBody(Response response) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
        } catch (IOException e) {
            e.printStackTrace();
            return e.getMessage();
        }

        String line = null;
        try {
            while((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return e.getMessage();
        }
        return sb.toString();
    }

}
