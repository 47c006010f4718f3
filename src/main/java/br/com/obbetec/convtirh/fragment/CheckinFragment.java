/*
 * Turns a QR code seen by the camera into one of several check-in or personal-card requests.
 * QREader's listener drops each decoded text into responsta, and a background thread started by
 * checkRespota polls that field once a second. When it finds a value, it posts scanResult to the
 * main-thread Handler, which parses the pipe-separated text into tipo and id and picks a service
 * method. Each service method that actually sends a request first clears isRunning, which makes
 * the poller interrupt itself after the current scan, so one code leads to one request. Lifecycle
 * callbacks start and stop the decoder, toggle isRunning and restart or interrupt the poller.
 */
package br.com.obbetec.convtirh.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.obbetec.convtirh.EditarPerfilActivity;
import br.com.obbetec.convtirh.MainActivity;
import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.model.CartaoPessoal;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.service.Post;
import br.com.obbetec.convtirh.service.data.DataResponse;
import br.com.obbetec.convtirh.service.data.DataResponseCartaoPessoal;
import br.com.obbetec.convtirh.service.data.DataSendCartaoPessoal;
import br.com.obbetec.convtirh.service.data.DataSendCheckinPalestra;
import br.com.obbetec.convtirh.service.data.DataSendCircuito;
import br.com.obbetec.convtirh.service.data.DataSendPalestra;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
import br.com.obbetec.droidlib.util.AlertasV1;

import com.abhi.barcode.frag.libv2.BarcodeFragment;
import com.j256.ormlite.dao.Dao;

import github.nisrulz.qreader.QRDataListener;
import github.nisrulz.qreader.QREader;

import java.io.IOException;
import java.util.List;

import retrofit.client.Response;

/**
 * initialize and rootView come from BaseFramentV4; the activity captured in onAttach is what every
 * later network callback and dialog uses.
 */
public class CheckinFragment extends BaseFramentV4 {


    /**
     * These are values for the first pipe-separated field of a scanned code; scanResult compares
     * field 0 with TIPO_EVENTO, TIPO_PALESTRA and the literal CircuitoID.
     */
    private static final String TIPO_PALESTRA = "PalestraID";
    private static final String TIPO_EVENTO = "EventoID";
    private static final String TIPO_CARTAO_PESSOAL = "UsuarioID";
    /**
     * Set from outside; when it equals editarPerfil, the next handled scan is sent as a personal
     * card whatever its type, and scanResult then resets it to empty. Being static, it is shared
     * by every instance.
     */
    public static String fragmentOrigem ="";
    private static String TIPO_CHECKIN;
    private static final String TIPO_INVALIDO = "Invalido";
    private static final int CHECKIN_NAO_REALIZADO = 0;
    private static final int CHECKIN_REALIZADO = 1;
    private static final int MY_PERMISSIONS_REQUEST = 1;
    private BarcodeFragment fragment;
    private Usuario usuarioLogado;
    private TextView tvCheckin;
    private String nomeEventoPalestra;
    /**
     * Kept from onAttach so callbacks that arrive after a request can still show alerts, finish
     * the host and start the next screen.
     */
    private Activity activity;
    private Dao<CartaoPessoal, Long> cartoesPessoalD;
    private List<CartaoPessoal> cartaoPessoal;
    private EditText descricaoDoCartaoPessoal;
    private View customView;
    private String tipoFragment;
    /**
     * Expected circuit id, read from argument key id; serviceCircuito sends only when the scanned
     * id equals it as a string.
     */
    private String idCircuito;
    private Runnable runnable;
    /**
     * Recreated from the current activity at the start of each service method, before the logged
     * user is read.
     */
    private SharedPref sessao;
    public static String circuitoID;
    private Button btn_toggle;
    /**
     * Set true in onResume and false in onPause or when a request is sent. The poller checks it
     * after each handled scan and stops when it is false, so an invalid code leaves scanning on
     * while a sent request ends it.
     */
    private boolean isRunning = false;
    private SurfaceView  surfaceView;
    private TextView textView_qrcode_info;
    private String flag;

    /**
     * Stores the host used by the service methods; it is set before onCreateView, so it is
     * available before any scan can be handled.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Leaves inflation of fragment_checkin to initialize and returns the rootView field, which
     * that call must have filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        initialize(inflater,container,savedInstanceState,R.layout.fragment_checkin);
        return rootView;
    }

    /**
     * Wires the preview surface and decoder, reads the arguments and starts the poller; the
     * lookups use rootView, so onCreateView must have run first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        surfaceView = (SurfaceView) rootView.findViewById(R.id.camera_view);
        textView_qrcode_info = (TextView) rootView.findViewById(R.id.code_info);

        // The listener only stores the latest decoded text and handles nothing itself; the poller
        // picks the text up within about a second.
        QREader.getInstance().setUpConfig(new QRDataListener() {
            @Override
            public void onDetected(String data) {
                Log.d("QREader", "Value : " + data);
                responsta = data;
            }
        });
        // Binds the decoder to the layout's surface; start and stop follow later in onResume and
        // onPause.
        QREader.getInstance().init(this.activity, surfaceView);

        // Without arguments, tipoFragment and idCircuito stay null, and then no circuit code can
        // match in serviceCircuito.
        Bundle bundle = getArguments();
       if (bundle != null) {
            this.tipoFragment = bundle.getString("tipo");
            this.idCircuito = bundle.getString("id");
        }
        // Cleared here and set again by onResume, which runs after this; the poller reads it only
        // after a scan has been handled.
        isRunning = false;

        checkRespota();
        super.onViewCreated(view, savedInstanceState);
    }



    /**
     * Shared by the decoder listener, the poller thread and scanResult: a non-empty value means a
     * code is waiting, and scanResult sets it to null at once so the same text is not handled
     * twice.
     */
    private String  responsta     = "";
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment, where scanResult and its Toasts and dialogs then run.
     */
    private Handler mHandler      = new Handler();





    // Polls once a second for a scanned value and handles it on the main thread, until a code is
    // taken (isRunning false); after an invalid code it goes on
    public void checkRespota(){



        // Each pass checks responsta and, if it is set, posts one handling run; the posted
        // Runnable reads responsta when it runs, not when it was posted.
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {

                        if (!TextUtils.isEmpty(responsta)) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    scanResult(responsta);
                                    if (!isRunning) {
                                        // The interrupt either wakes the current sleep or makes
                                        // the next sleep throw InterruptedException, which leaves
                                        // the loop and ends the thread.
                                        thread.interrupt();
                                    }
                                }
                            });
                        }
                        // The one-second sleep sets the polling rate, so a detected code may wait
                        // up to about a second before it is handled.
                        sleep(1000);
                    }
                } catch (InterruptedException e) {
                    // This catch is the loop's only way out.
                    e.printStackTrace();
                }
            }
        };

        // The Thread is kept in the public field so onResume can test isAlive and onStop can
        // interrupt it.
        thread.start();
    }


    public Thread thread;
    /**
     * Restarts the decoder and marks scanning active; with isRunning true, the poller survives
     * invalid codes.
     */
    @Override
    public void onResume() {
        super.onResume();
        QREader.getInstance().start();
        isRunning = true;
        // onStop ends the polling; it starts again here
        if (thread != null && !thread.isAlive()) {
            checkRespota();
        }
    }
    /**
     * Stops the decoder; with isRunning false, any scan that is still handled makes the poller
     * interrupt itself.
     */
    @Override
    public void onPause() {
        super.onPause();
        QREader.getInstance().stop();
        isRunning = false;
    }

    /**
     * Frees what QREader's shared instance set up in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        QREader.getInstance().releaseAndCleanup();
        isRunning = false;
    }


    private String tipo;
    private int id;

    /**
     * Parses a pipe-separated code such as EventoID|42 into tipo and id and dispatches on tipo. It
     * runs on the Handler's thread, so the service methods can show dialogs directly.
     */
    public void scanResult(String leituraQrCode) {


        // Cleared first so the poller stops posting; TextUtils.isEmpty treats null as empty.
        responsta        = null;

        // The first try takes the id from field 0. For EventoID|42|x, parsing EventoID as an
        // integer fails and the catch takes field 1, giving 42. A two-field EventoID|42 fails
        // earlier on the missing field 2 and also ends with 42. A code like 7|a|b keeps id 7, but
        // its tipo, 7, then matches no type.
        try{
            // flag is assigned before the id parse, so it keeps field 2 even when that parse
            // fails.
            this.flag = leituraQrCode.split("\\|")[2].trim();
            this.id   = Integer.valueOf(leituraQrCode.split("\\|")[0].trim());
        }catch (Exception e){
            try {
                Log.e("Errro", e.getMessage());
                // If field 1 is missing or not a number, the code is rejected with a Toast and
                // nothing else changes, so isRunning stays as it was and scanning continues.
                this.id = Integer.valueOf(leituraQrCode.split("\\|")[1].trim());
            }catch (Exception ex){
                Toast.makeText(getActivity(), "QrCodeInvalido", Toast.LENGTH_SHORT).show();
                Log.e("Errro", ex.getMessage());
                return;
            }
        }

        try{
            // Field 0 is the type; it is compared only after a usable id was found.
            this.tipo = leituraQrCode.split("\\|")[0].trim();

            // The editarPerfil origin overrides the type, so any code with a valid id becomes a
            // personal-card request. The origin is reset so only this scan is redirected, and
            // isRunning is cleared so the poller stops.
            if(fragmentOrigem.equals("editarPerfil")){
                serviceCartaoPessoal();
                fragmentOrigem ="";
                isRunning = false;
            }else if (TIPO_EVENTO.equals(this.tipo)) {
             serviceCheckinEvento();
            } else if (TIPO_PALESTRA.equals(this.tipo)) {
               serviceCheckinPalestra();
            } else if ("CircuitoID".equals(this.tipo)) {

                serviceCircuito();
            } else{
                // An unknown type leaves isRunning untouched, so the poller keeps looking for
                // another code.
                Toast.makeText(getActivity(), "QrCodeInvalido", Toast.LENGTH_SHORT).show();

            }

        }catch(Exception e){
            Toast.makeText(getActivity(), "QrCodeInvalido", Toast.LENGTH_SHORT).show();
            Log.e("Errro", e.getMessage());

        }



    }


    /**
     * Ends the poller while the fragment is stopped; onResume starts a new one once this thread is
     * no longer alive.
     */
    @Override
    public void onStop() {

        super.onStop();
        if (thread != null) {
            thread.interrupt();

        }
    }


    /**
     * Sends an event check-in for the logged user, with the scanned id as event id. With no stored
     * user or no user id nothing is sent and isRunning stays on, so scanning continues silently.
     */
    public void serviceCheckinEvento(){

        sessao = new SharedPref(this.activity);
        Usuario usuario = sessao.getUsuario();
        if(usuario != null && usuario.getUsuarioID() != null) {
            // Cleared before the request so the poller stops as soon as this scan's handling
            // returns, preventing a second request from a later detection.
            isRunning = false;
            // The event request reuses the lecture check-in payload type, filling only UsuarioID
            // and EventoID.
            DataSendCheckinPalestra dataSendCheckinPalestra = new DataSendCheckinPalestra();
                dataSendCheckinPalestra.setUsuarioID(usuario.getUsuarioID());
                dataSendCheckinPalestra.setEventoID(String.valueOf(this.id));
            ServiceAdapterV1_2.call("http://checkin-api.example/service", Post.class).checkinEvento(dataSendCheckinPalestra, new CallbackV1_2<DataResponse>(this.activity, R.string.aguarde, true) {
                        @Override
                        public void success(final DataResponse dataResponse, Response response) {
                            super.success(dataResponse, response);
                            // The success alert appears only when validarResponseV1ComAlertas
                            // returns ErrosV1.NENHUM; any other result shows no success alert
                            // here.
                            if (ErrosV1.NENHUM == validarResponseV1ComAlertas(getActivity(), dataResponse)) {
                                AlertasV1.alerta(getActivity(), R.string.checkinPaletraComSucesso, R.string.ok)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                                // Closing the success alert finishes the host
                                                // activity and then opens MainActivity, using the
                                                // saved activity reference as context.
                                                if (activity != null)
                                                    activity.finish();

                                                    if(fragment != null){
                                                    fragment.onDestroy();
                                                    fragment.onStop();
                                                }

                                                Intent vaiPerfil = new Intent(CheckinFragment.this.activity,MainActivity.class);
                                                CheckinFragment.this.startActivity(vaiPerfil);
                                            }
                                        });
                            }

                        }
                    }
            );
        }
    }

    /**
     * Asks for a description in a dialog and, when the dialog closes, sends the card given by the
     * caller with that description; on success it moves to EditarPerfilActivity. Unlike
     * serviceCartaoPessoal, it does not build the card from the session and does not update the
     * stored user.
     */
    public void serviceGravarPessoal(final DataSendCartaoPessoal c) {

        customView = getActivity().getLayoutInflater().inflate(R.layout.pergunta_cartao_pessoal,null);

        descricaoDoCartaoPessoal = (EditText) customView.findViewById(R.id.textoDaDescricaoCartaoPessoal);
        Dialog dialog = AlertasV1.alertaCustomView(getActivity(),customView,R.string.ok,true);
        // A dismiss listener fires however the dialog is closed, so the request goes out on any
        // dismissal, not only through the OK button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // findViewById returns null when the layout lacks the field, and then nothing is
                // sent.
                if (descricaoDoCartaoPessoal != null) {

                    c.setDescricao(descricaoDoCartaoPessoal.getText().toString());
                    ServiceAdapterV1_2.call("http://checkin-api.example/service", Post.class).cartaoPessoal(c, new CallbackV1_2<DataResponseCartaoPessoal>(getActivity(), R.string.aguarde, true) {
                                @Override
                                public void success(DataResponseCartaoPessoal dataResponseCartaoPessoal, Response response) {
                                    super.success(dataResponseCartaoPessoal, response);
                                    if (ErrosV1.NENHUM == validarResponseV1ComAlertas(activity, dataResponseCartaoPessoal)) {
                                        AlertasV1.alerta(activity, R.string.cartaoPessoalComSucesso, R.string.ok)
                                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        // Points the shared MENU_ULTIMO at the lectures
                                                        // entry before this screen is finished and the
                                                        // profile screen opens.
                                                        MainActivity.MENU_ULTIMO = MainActivity.MENU_PALESTRAS;
                                                        if (activity != null)
                                                            activity.finish();


                                                        if( fragment != null){
                                                            fragment.onDestroy();
                                                            fragment.onStop();
                                                        }
                                                        Intent vaiPerfil = new Intent(activity, EditarPerfilActivity.class);
                                                        startActivity(vaiPerfil);

                                                    }
                                                });


                                    }

                                }
                            }
                    );
                }
            }
        });
    }
    /**
     * Sends a personal card from the logged user to the scanned id after asking for a description,
     * then stores the card list returned by the server in the session. scanResult reaches it only
     * when fragmentOrigem is editarPerfil.
     */
    public void serviceCartaoPessoal() {

        customView = getActivity().getLayoutInflater().inflate(R.layout.pergunta_cartao_pessoal,null);

        descricaoDoCartaoPessoal = (EditText) customView.findViewById(R.id.textoDaDescricaoCartaoPessoal);
        Dialog dialog = AlertasV1.alertaCustomView(activity,customView,R.string.ok,true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The user is read when the dialog closes, not when the code was scanned; with no
                // user, nothing is sent.
                sessao = new SharedPref(getActivity());;
                final Usuario usuario = sessao.getUsuario();
                        if(usuario != null && usuario.getUsuarioID() != null) {
                            DataSendCartaoPessoal dataSendCartaoPessoal = new DataSendCartaoPessoal();
                            dataSendCartaoPessoal.setOrigemUsuarioID(usuario.getUsuarioID());
                            // The destination is the scanned id as read at dismissal; because
                            // scanResult cleared isRunning, the poller has stopped and no later
                            // scan replaces it in between.
                            dataSendCartaoPessoal.setDestinousuarioID(String.valueOf(CheckinFragment.this.id));
                            dataSendCartaoPessoal.setDescricao(descricaoDoCartaoPessoal.getText().toString());
                            ServiceAdapterV1_2.call("http://checkin-api.example/service", Post.class).cartaoPessoal(dataSendCartaoPessoal, new CallbackV1_2 <DataResponseCartaoPessoal>(getActivity(), R.string.aguarde, true) {
                                        @Override
                                        public void success(DataResponseCartaoPessoal dataResponseCartaoPessoal, Response response) {
                                            super.success(dataResponseCartaoPessoal, response);
                                            if (ErrosV1.NENHUM == validarResponseV1ComAlertas(getActivity(), dataResponseCartaoPessoal)) {
                                                AlertasV1.alerta(getContext(), R.string.cartaoPessoalComSucesso, R.string.ok)
                                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                MainActivity.MENU_ULTIMO = MainActivity.MENU_PALESTRAS;
                                                                if (activity != null)
                                                                    activity.finish();


                                                                if( fragment != null){
                                                                    fragment.onDestroy();
                                                                    fragment.onStop();
                                                                }

                                                                Intent vaiPerfil = new Intent(activity, EditarPerfilActivity.class);
                                                                startActivity(vaiPerfil);

                                                            }
                                                        });
                                                // The session update runs right after the alert is
                                                // shown, without waiting for it to close, so the
                                                // stored user already holds the new card list when
                                                // EditarPerfilActivity starts.
                                                if(dataResponseCartaoPessoal != null){
                                                    usuario.setCartaoPessoal(dataResponseCartaoPessoal.getCartaoPessoals());
                                                    try {
                                                        // createLoginSession stores the updated user; an
                                                        // IOException is only printed.
                                                        sessao.createLoginSession(usuario);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }else {
                                                // After a failed validation, MENU_ULTIMO still moves
                                                // to the lectures entry, but the screen stays open.
                                                MainActivity.MENU_ULTIMO = MainActivity.MENU_PALESTRAS;
                                            }

                                        }

                                    }
                            );
                        }

            }
        });

    }

    /**
     * Lecture check-in: the same flow as serviceCheckinEvento, but with DataSendPalestra, the
     * scanned id as lecture id and a different success message.
     */
    public void serviceCheckinPalestra(){

        sessao = new SharedPref(this.activity);
        Usuario usuario = sessao.getUsuario();
        if(usuario != null && usuario.getUsuarioID() != null) {
            isRunning = false;
            DataSendPalestra dataSendPalestra = new DataSendPalestra();
            dataSendPalestra.setUsuarioid(usuario.getUsuarioID());
            dataSendPalestra.setPalestraid(String.valueOf(this.id));
            ServiceAdapterV1_2.call("http://checkin-api.example/service", Post.class).checkinPalestra(dataSendPalestra, new CallbackV1_2<DataResponse>(this.activity, R.string.aguarde, true) {
                        @Override
                        public void success(DataResponse dataResponse, Response response) {
                            super.success(dataResponse, response);
                            if (ErrosV1.NENHUM == validarResponseV1ComAlertas(activity, dataResponse)) {
                                AlertasV1.alerta(activity, R.string.checkinPalestra, R.string.ok)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                if (activity != null)
                                                    activity.finish();

                                                if( fragment != null){
                                                    fragment.onDestroy();
                                                    fragment.onStop();
                                                }

                                                Intent vaiPerfil = new Intent(activity,MainActivity.class);
                                                startActivity(vaiPerfil);

                                                }
                                        });

                                // Runs as soon as the alert is shown, independent of its
                                // dismissal.
                                if (fragment != null) {
                                    fragment.onDestroy();
                                }
                            }
                        }
                    }
            );
            }
    }

    /**
     * Circuit check-in: the scanned code must carry the id the fragment was opened with, compared
     * as strings. With argument id 15, CircuitoID|15 gives String.valueOf(15), which is 15, and
     * matches; an argument of 015 could never match.
     */
    public void serviceCircuito() {
        // Without an attached activity, neither the request nor the error Toast happens.
        if(this.activity!=null) {
            String idQrCode = String.valueOf(this.id);
            DataSendCircuito dataSendCircuito = null;
            if (idQrCode.equals(this.idCircuito)) {
                sessao = new SharedPref(activity);
                // With no stored user, nothing is sent and isRunning stays on, so scanning goes
                // on.
                if (sessao != null && sessao.getUsuario() != null) {
                    isRunning = false;

                    dataSendCircuito = new DataSendCircuito();
                    dataSendCircuito.setUsuarioid(sessao.getUsuario().getUsuarioID());
                    dataSendCircuito.setCircuitoid(idQrCode);

                    ServiceAdapterV1_2.call("http://checkin-api.example/service", Post.class).checkinCircuito(dataSendCircuito, new CallbackV1_2<ResponseV1>(this.activity, R.string.aguarde, true) {
                        @Override
                        public void success(ResponseV1 responseV1, Response response) {

                            super.success(responseV1, response);
                            // activity is checked again because the callback can arrive later; the
                            // success alert uses literal texts instead of resources, and closing
                            // it only finishes the activity.
                            if (activity != null && ErrosV1.NENHUM == validarResponseV1ComAlertas(activity, responseV1)) {

                                AlertasV1.alerta(activity, "Sucesso", "ok")
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                activity.finish();
                                            }
                                        });

                            }
                        }
                    });
                }
            } else {    Toast.makeText(activity,R.string.mensagemDeIdErrado,Toast.LENGTH_LONG).show();
            }
        }

    }

}
