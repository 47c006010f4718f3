/*
 * Stand-in for the conference's web service (the server behind the app's service.Get and service.Post
 * interfaces), for running and testing the app here. It is a small working server on the JDK's HttpServer:
 * its state lives in memory, loaded from servico/seed.json on the class path, and every answer is computed
 * from that state. It is not part of the app.
 */
package servico;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Local conference web service. Paths live under /service; JSON keys are those the app's Gson reads
 * (UpperCamelCase header of ResponseV1 plus the models' SerializedName keys). Images are served at
 * /service/imagem/&lt;nome&gt;.png, QR codes at /service/qrcode/&lt;Tipo&gt;/&lt;id&gt;.png (text "Tipo|id")
 * and documents at /service/arquivo/&lt;nome&gt;.pdf.
 */
public class ServicoLocal {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Type MAPA = new TypeToken<Map<String, Object>>() { }.getType();
    /** Keys whose values are image names in the state and image addresses in the answers. */
    private static final Set<String> CHAVES_IMAGEM = new HashSet<String>(Arrays.asList(
            "Foto", "URL", "URL_Habilitada", "URL_Desabilitada", "URLFoto", "URLLogo", "URLFotoProjeto"));
    /** User fields the app sends when registering or editing a profile. */
    private static final String[] CAMPOS_USUARIO = {"Nome", "Apelido", "Email", "Senha", "Telefone", "Associado",
            "EmpresaParceiraID", "Empresa", "CPF", "Sexo"};

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private final HttpServer servidor;
    private final ExecutorService executor;
    private final JsonObject estado;
    private final Set<String> imagens = new HashSet<String>();
    private final Map<String, byte[]> fotosEnviadas = new HashMap<String, byte[]>();
    private final Map<String, List<Map<String, Object>>> registros = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, Function<JsonObject, JsonObject>> rotas = new HashMap<String, Function<JsonObject, JsonObject>>();
    private int versaoFoto;

    /** An answer of the service: status, content type and body. */
    private static class Resposta {
        final int status;
        final String tipo;
        final byte[] corpo;

        Resposta(int status, String tipo, byte[] corpo) {
            this.status = status;
            this.tipo = tipo;
            this.corpo = corpo;
        }
    }

    /** A request the service refuses; its message becomes DescricaoErro. */
    private static class Falha extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Falha(String mensagem) {
            super(mensagem);
        }
    }

    private ServicoLocal(int porta) throws IOException {
        try (InputStream in = ServicoLocal.class.getResourceAsStream("/servico/seed.json")) {
            if (in == null) {
                throw new IOException("servico/seed.json não está no class path");
            }
            estado = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        coletarImagens(estado);
        rotas.put("POST /usuario/logar", this::logar);
        rotas.put("POST /usuario/cadastrar", this::cadastrar);
        rotas.put("POST /usuario/editarperfil", this::editarPerfil);
        rotas.put("GET /palestra/getpalestras", this::palestras);
        rotas.put("GET /palestra/getmateriais", this::materiais);
        rotas.put("GET /noticia/retornanoticiasevento", d -> lista("Noticias", todos("Noticias")));
        rotas.put("GET /patrocinador/getall", d -> lista("Patrocinadores", todos("Patrocinadores")));
        rotas.put("GET /empresaparceira/getall", d -> lista("Empresas", todos("EmpresasParceiras")));
        rotas.put("GET /categoria/getall", this::categorias);
        rotas.put("GET /empresa/getall", d -> lista("Empresas", filtrar("EmpresasPremio", "CategoriaID", texto(d, "CategoriaID"))));
        rotas.put("GET /circuito/getall", this::circuitos);
        rotas.put("POST /palestra/checkin", d -> registrar("checkinPalestra", d, "Palestras", "PalestraID", "Palestra não encontrada"));
        rotas.put("POST /evento/checkinevento", d -> registrar("checkinEvento", d, "Eventos", "EventoID", "Evento não encontrado"));
        rotas.put("POST /circuito/checkin", d -> registrar("checkinCircuito", d, "Circuitos", "CircuitoID", "Circuito não encontrado"));
        rotas.put("POST /avaliacao/gravar", d -> registrar("avaliacao", d, "Palestras", "PalestraID", "Palestra não encontrada"));
        rotas.put("POST /pergunta/gravarpergunta", d -> registrar("pergunta", d, "Palestras", "PalestraID", "Palestra não encontrada"));
        rotas.put("POST /palmometro/aplaudir", d -> registrar("aplauso", d, "Palestras", "PalestraID", "Palestra não encontrada"));
        rotas.put("POST /votacao/votar", d -> registrar("voto", d, "EmpresasPremio", "EmpresaID", "Empresa não encontrada"));
        rotas.put("POST /cartaopessoal/gravar", this::gravarCartao);

        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "servico-local");
            t.setDaemon(true);
            return t;
        });
        servidor.setExecutor(executor);
        servidor.createContext("/", this::atender);
        servidor.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a fresh state from the seed. */
    public static ServicoLocal iniciar(int porta) throws IOException {
        return new ServicoLocal(porta);
    }

    /** Base address to give the app, e.g. http://127.0.0.1:8080/service. */
    public String getUrl() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/service";
    }

    public void parar() {
        servidor.stop(0);
        executor.shutdownNow();
    }

    /** The request bodies recorded under tipo (checkinPalestra, checkinEvento, checkinCircuito, avaliacao, pergunta, aplauso, voto). */
    public synchronized List<Map<String, Object>> registros(String tipo) {
        List<Map<String, Object>> lista = registros.get(tipo);
        return lista == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(lista);
    }

    /** Changes the state in place, for data the seed lacks (e.g. an event with no talks). */
    public synchronized void alterar(Consumer<JsonObject> mudanca) {
        mudanca.accept(estado);
    }

    public static void main(String[] args) throws IOException {
        ServicoLocal servico = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serviço local em " + servico.getUrl());
        System.out.println(servico.estado.get("_leiame").getAsString());
        for (JsonElement e : servico.estado.getAsJsonArray("Usuarios")) {
            JsonObject u = e.getAsJsonObject();
            System.out.println("  UsuarioID " + texto(u, "UsuarioID") + ": " + texto(u, "Nome") + " <" + texto(u, "Email")
                    + "> Ativo=" + texto(u, "Ativo"));
        }
    }

    // ---- HTTP ----

    private void atender(HttpExchange troca) throws IOException {
        Resposta resposta;
        try {
            String caminho = URLDecoder.decode(troca.getRequestURI().getRawPath(), "UTF-8").trim();
            Map<String, String> consulta = parametros(troca.getRequestURI().getRawQuery());
            byte[] corpo = troca.getRequestBody().readAllBytes();
            resposta = responder(troca.getRequestMethod().toUpperCase(), caminho, consulta, corpo);
        } catch (Exception e) {
            resposta = json(500, erro("Erro interno do serviço: " + e));
        }
        troca.getResponseHeaders().set("Content-Type", resposta.tipo);
        troca.sendResponseHeaders(resposta.status, resposta.corpo.length == 0 ? -1 : resposta.corpo.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(resposta.corpo);
        }
    }

    private synchronized Resposta responder(String metodo, String caminho, Map<String, String> consulta, byte[] corpo) throws Exception {
        if (!caminho.startsWith("/service/")) {
            return json(404, erro("Caminho desconhecido: " + caminho));
        }
        caminho = caminho.substring("/service".length()).trim();
        if (caminho.startsWith("/imagem/") && caminho.endsWith(".png")) {
            return imagem(caminho.substring(8, caminho.length() - 4));
        } else if (caminho.startsWith("/qrcode/") && caminho.endsWith(".png")) {
            return qrCode(caminho.substring(8, caminho.length() - 4));
        } else if (caminho.startsWith("/arquivo/") && caminho.endsWith(".pdf")) {
            return documento(caminho.substring(9, caminho.length() - 4));
        } else if (caminho.equals("/usuario/resetarsenha")) {
            return resetarSenha(metodo, new String(corpo, StandardCharsets.UTF_8));
        }
        Function<JsonObject, JsonObject> rota = rotas.get(metodo + " " + caminho);
        if (rota == null) {
            return json(404, erro("Serviço desconhecido: " + metodo + " " + caminho));
        }
        JsonObject dados = new JsonObject();
        if ("GET".equals(metodo)) {
            for (Map.Entry<String, String> p : consulta.entrySet()) {
                dados.addProperty(p.getKey(), p.getValue());
            }
        } else {
            try {
                dados = JsonParser.parseString(new String(corpo, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return json(200, erro("O corpo da requisição não é um objeto JSON."));
            }
        }
        if (texto(dados, "chave").isEmpty()) {
            return json(200, erro("Chave de acesso não informada."));
        }
        try {
            return json(200, rota.apply(dados));
        } catch (Falha f) {
            return json(200, erro(f.getMessage()));
        }
    }

    // ---- Users ----

    private JsonObject logar(JsonObject d) {
        String email = texto(d, "Email").trim();
        String senha = texto(d, "Senha");
        JsonObject u = usuarioPorEmail(email);
        if (u == null || senha.isEmpty() || !senha.equalsIgnoreCase(texto(u, "Senha"))) {
            throw new Falha("E-mail ou senha inválidos.");
        }
        JsonObject r = ok();
        r.add("Usuario", usuarioResposta(u));
        return r;
    }

    private JsonObject cadastrar(JsonObject d) {
        String email = texto(d, "Email").trim();
        if (email.isEmpty()) {
            throw new Falha("Informe o e-mail.");
        }
        if (usuarioPorEmail(email) != null) {
            throw new Falha("Este e-mail já está cadastrado.");
        }
        int maior = 0;
        for (JsonElement e : estado.getAsJsonArray("Usuarios")) {
            maior = Math.max(maior, Integer.parseInt(texto(e.getAsJsonObject(), "UsuarioID")));
        }
        JsonObject u = new JsonObject();
        u.addProperty("UsuarioID", String.valueOf(maior + 1));
        for (String campo : CAMPOS_USUARIO) {
            u.addProperty(campo, texto(d, campo));
        }
        u.addProperty("Email", email);
        u.addProperty("Ativo", "0");
        u.addProperty("TipoUsuarioID", "1");
        u.addProperty("Convidado", "0");
        u.addProperty("Foto", "");
        guardarFoto(u, d);
        estado.getAsJsonArray("Usuarios").add(u);
        JsonObject r = ok();
        r.add("Usuario", usuarioResposta(u));
        return r;
    }

    private JsonObject editarPerfil(JsonObject d) {
        JsonObject u = buscar("Usuarios", "UsuarioID", texto(d, "UsuarioID"), "Usuário não encontrado");
        String email = texto(d, "Email").trim();
        JsonObject dono = usuarioPorEmail(email);
        if (dono != null && dono != u) {
            throw new Falha("Este e-mail já está cadastrado.");
        }
        for (String campo : CAMPOS_USUARIO) {
            if (d.has(campo) && !d.get(campo).isJsonNull()) {
                u.addProperty(campo, d.get(campo).getAsString());
            }
        }
        guardarFoto(u, d);
        JsonObject r = ok();
        JsonArray lista = new JsonArray();
        lista.add(usuarioResposta(u));
        r.add("Usuario", lista);
        return r;
    }

    /** Keeps the photo sent in FotoByteArray (Base64 text, as the app's BaseArrayTo64Adapter writes it) under a new image name. */
    private void guardarFoto(JsonObject u, JsonObject d) {
        JsonElement e = d.get("FotoByteArray");
        byte[] foto = null;
        if (e != null && e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) {
            foto = Base64.getMimeDecoder().decode(e.getAsString());
        }
        if (foto != null && foto.length > 0) {
            String nome = "usuario-" + texto(u, "UsuarioID") + "-" + (++versaoFoto);
            fotosEnviadas.put(nome, foto);
            u.addProperty("Foto", nome);
        }
    }

    /** The user as the app reads it: no password, addresses for photo and QR code, and its personal cards. */
    private JsonObject usuarioResposta(JsonObject u) {
        JsonObject r = comEnderecos(u).getAsJsonObject();
        r.remove("Senha");
        r.addProperty("QRCode", getUrl() + "/qrcode/UsuarioID/" + texto(u, "UsuarioID") + ".png");
        r.add("CartaoPessoal", cartoes(texto(u, "UsuarioID")));
        return r;
    }

    private JsonObject usuarioPorEmail(String email) {
        for (JsonElement e : estado.getAsJsonArray("Usuarios")) {
            if (!email.isEmpty() && email.equalsIgnoreCase(texto(e.getAsJsonObject(), "Email"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject gravarCartao(JsonObject d) {
        String origem = texto(d, "OrigemUsuarioID");
        buscar("Usuarios", "UsuarioID", origem, "Usuário de origem não encontrado");
        buscar("Usuarios", "UsuarioID", texto(d, "DestinoUsuarioID"), "Usuário de destino não encontrado");
        JsonObject cartao = new JsonObject();
        cartao.addProperty("OrigemUsuarioID", origem);
        cartao.addProperty("DestinoUsuarioID", texto(d, "DestinoUsuarioID"));
        cartao.addProperty("Descricao", texto(d, "Descricao"));
        estado.getAsJsonArray("Cartoes").add(cartao);
        JsonObject r = ok();
        r.add("CartaoPessoal", cartoes(origem));
        return r;
    }

    /** Cards kept by a user: each with the other user's name, phone, e-mail and photo, and its own description. */
    private JsonArray cartoes(String usuarioID) {
        JsonArray lista = new JsonArray();
        for (JsonObject c : filtrar("Cartoes", "OrigemUsuarioID", usuarioID)) {
            JsonObject destino = buscar("Usuarios", "UsuarioID", texto(c, "DestinoUsuarioID"), "Usuário não encontrado");
            JsonObject cartao = new JsonObject();
            for (String campo : new String[]{"Nome", "Telefone", "Email", "Foto"}) {
                cartao.addProperty(campo, texto(destino, campo));
            }
            cartao.addProperty("Descricao", texto(c, "Descricao"));
            lista.add(comEnderecos(cartao));
        }
        return lista;
    }

    private Resposta resetarSenha(String metodo, String corpo) throws Exception {
        if (!"POST".equals(metodo)) {
            return html(200, "Redefinir senha", "<form method=\"post\" action=\"resetarsenha\">"
                    + "<p><label>E-mail<br><input type=\"email\" name=\"email\" required></label></p>"
                    + "<p><label>Nova senha<br><input type=\"password\" name=\"senha\" required></label></p>"
                    + "<p><button type=\"submit\">Redefinir</button></p></form>");
        }
        Map<String, String> form = parametros(corpo);
        String email = form.containsKey("email") ? form.get("email").trim() : "";
        String senha = form.containsKey("senha") ? form.get("senha") : "";
        JsonObject u = usuarioPorEmail(email);
        if (u == null || senha.isEmpty()) {
            return html(404, "Senha não redefinida", "<p>" + (u == null ? "E-mail não cadastrado: " + escapar(email)
                    : "Informe a nova senha.") + "</p>");
        }
        u.addProperty("Senha", sha1(senha));
        return html(200, "Senha redefinida", "<p>A senha de " + escapar(email) + " foi redefinida. Volte ao aplicativo e entre com a nova senha.</p>");
    }

    // ---- Lists ----

    private JsonObject palestras(JsonObject d) {
        String eventoID = texto(d, "enventoID");
        List<JsonObject> eventos = filtrar("Eventos", "EventoID", eventoID);
        if (eventos.isEmpty()) {
            throw new Falha("Evento não encontrado: " + eventoID + ".");
        }
        for (JsonObject evento : eventos) {
            JsonArray palestras = new JsonArray();
            for (JsonObject p : filtrar("Palestras", "EventoID", texto(evento, "EventoID"))) {
                p.addProperty("QRCode", getUrl() + "/qrcode/PalestraID/" + texto(p, "PalestraID") + ".png");
                palestras.add(p);
            }
            evento.add("Palestras", palestras);
        }
        return lista("Eventos", eventos);
    }

    private JsonObject materiais(JsonObject d) {
        JsonObject palestra = buscar("Palestras", "PalestraID", texto(d, "PalestraID"), "Palestra não encontrada");
        JsonArray lista = new JsonArray();
        for (JsonObject m : filtrar("Materiais", "PalestraID", texto(palestra, "PalestraID"))) {
            JsonObject material = new JsonObject();
            material.addProperty("MaterialID", texto(m, "MaterialID"));
            material.addProperty("PalestraID", texto(m, "PalestraID"));
            material.addProperty("URL", getUrl() + "/arquivo/" + texto(m, "Arquivo") + ".pdf");
            material.addProperty("NomePalestra", texto(palestra, "Titulo"));
            material.addProperty("DataCadastro", texto(m, "DataCadastro"));
            lista.add(material);
        }
        JsonObject r = ok();
        r.add("Materiais", lista);
        return r;
    }

    private JsonObject categorias(JsonObject d) {
        List<JsonObject> categorias = todos("Categorias");
        for (JsonObject c : categorias) {
            c.addProperty("NumeroEmpresas", String.valueOf(filtrar("EmpresasPremio", "CategoriaID", texto(c, "CategoriaID")).size()));
        }
        return lista("Categorias", categorias);
    }

    private JsonObject circuitos(JsonObject d) {
        String usuarioID = texto(d, "UsuarioID");
        Set<String> feitos = new HashSet<String>();
        for (Map<String, Object> r : registros("checkinCircuito")) {
            if (usuarioID.equals(String.valueOf(r.get("UsuarioID")))) {
                feitos.add(String.valueOf(r.get("CircuitoID")));
            }
        }
        List<JsonObject> circuitos = todos("Circuitos");
        for (JsonObject c : circuitos) {
            c.addProperty("QRCode", getUrl() + "/qrcode/CircuitoID/" + texto(c, "CircuitoID") + ".png");
            c.addProperty("Checkin", feitos.contains(texto(c, "CircuitoID")) ? "1" : "0");
        }
        return lista("Circuitos", circuitos);
    }

    /** Records a body against a known user and a known item of the named collection. */
    private JsonObject registrar(String tipo, JsonObject d, String colecao, String chaveID, String naoEncontrado) {
        buscar("Usuarios", "UsuarioID", texto(d, "UsuarioID"), "Usuário não encontrado");
        buscar(colecao, chaveID, texto(d, chaveID), naoEncontrado);
        registros.computeIfAbsent(tipo, k -> new ArrayList<Map<String, Object>>()).add(GSON.fromJson(d, MAPA));
        return ok();
    }

    // ---- Images and documents ----

    private Resposta imagem(String nome) throws IOException {
        if (fotosEnviadas.containsKey(nome)) {
            byte[] foto = fotosEnviadas.get(nome);
            String tipo = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(foto));
            return new Resposta(200, tipo == null ? "application/octet-stream" : tipo, foto);
        }
        if (!imagens.contains(nome)) {
            return json(404, erro("Imagem desconhecida: " + nome));
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((nome.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(img);
    }

    /** QR code of the text "Tipo|id" for a user, talk, circuit or event that exists. */
    private Resposta qrCode(String caminho) throws Exception {
        String[] partes = caminho.split("/");
        String[][] tipos = {{"UsuarioID", "Usuarios"}, {"PalestraID", "Palestras"}, {"CircuitoID", "Circuitos"}, {"EventoID", "Eventos"}};
        for (String[] t : tipos) {
            if (partes.length == 2 && t[0].equals(partes[0]) && !filtrar(t[1], t[0], partes[1]).isEmpty()) {
                BitMatrix m = new QRCodeWriter().encode(partes[0] + "|" + partes[1], BarcodeFormat.QR_CODE, 256, 256);
                BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) {
                        img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                return png(img);
            }
        }
        return json(404, erro("QR code desconhecido: " + caminho));
    }

    /** A one-page PDF naming the material and its talk. */
    private Resposta documento(String nome) {
        List<JsonObject> achados = filtrar("Materiais", "Arquivo", nome);
        if (achados.isEmpty()) {
            return json(404, erro("Documento desconhecido: " + nome));
        }
        JsonObject m = achados.get(0);
        String titulo = texto(m, "Nome") + " - " + texto(buscar("Palestras", "PalestraID", texto(m, "PalestraID"), "Palestra não encontrada"), "Titulo");
        String texto = "BT /F1 16 Tf 56 780 Td (" + titulo.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objetos = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + texto.length() + " >>\nstream\n" + texto + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objetos.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objetos.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
        }
        int inicioXref = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objetos.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(inicioXref).append("\n%%EOF\n");
        // Latin-1 keeps one byte per character, so the offsets above are byte offsets.
        return new Resposta(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---- Helpers ----

    /** Deep copy in which every image name under an image key becomes its address on this server. */
    private JsonElement comEnderecos(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray copia = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copia.add(comEnderecos(item));
            }
            return copia;
        } else if (!e.isJsonObject()) {
            return e.deepCopy();
        }
        JsonObject copia = new JsonObject();
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
            JsonElement v = c.getValue();
            if (CHAVES_IMAGEM.contains(c.getKey()) && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                copia.addProperty(c.getKey(), getUrl() + "/imagem/" + v.getAsString() + ".png");
            } else {
                copia.add(c.getKey(), comEnderecos(v));
            }
        }
        return copia;
    }

    private void coletarImagens(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                coletarImagens(item);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                if (CHAVES_IMAGEM.contains(c.getKey()) && c.getValue().isJsonPrimitive()) {
                    imagens.add(c.getValue().getAsString());
                }
                coletarImagens(c.getValue());
            }
        }
    }

    /** Copies (with addresses) of all items of a collection. */
    private List<JsonObject> todos(String colecao) {
        return filtrar(colecao, null, null);
    }

    /** Copies (with addresses) of the items whose key equals valor; every item when valor is null or empty. */
    private List<JsonObject> filtrar(String colecao, String chave, String valor) {
        List<JsonObject> lista = new ArrayList<JsonObject>();
        for (JsonElement e : estado.getAsJsonArray(colecao)) {
            if (valor == null || valor.isEmpty() || valor.equals(texto(e.getAsJsonObject(), chave))) {
                JsonObject item = comEnderecos(e).getAsJsonObject();
                if (colecao.equals("Noticias") && !item.has("URL_Video")) {
                    item.add("URL_Video", JsonNull.INSTANCE);
                }
                lista.add(item);
            }
        }
        return lista;
    }

    /** The stored item (not a copy) with that id, or a refusal naming what is unknown. */
    private JsonObject buscar(String colecao, String chave, String valor, String naoEncontrado) {
        for (JsonElement e : estado.getAsJsonArray(colecao)) {
            if (!valor.isEmpty() && valor.equals(texto(e.getAsJsonObject(), chave))) {
                return e.getAsJsonObject();
            }
        }
        throw new Falha(naoEncontrado + ": " + (valor.isEmpty() ? "(não informado)" : valor) + ".");
    }

    private static String texto(JsonObject o, String chave) {
        JsonElement e = o.get(chave);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("OcorreuErro", false);
        r.addProperty("CodigoErro", 0);
        r.add("DescricaoErro", JsonNull.INSTANCE);
        r.addProperty("OcorreuAlerta", false);
        r.addProperty("CodigoAlerta", 0);
        r.add("DescricaoAlerta", JsonNull.INSTANCE);
        return r;
    }

    private static JsonObject erro(String mensagem) {
        JsonObject r = ok();
        r.addProperty("OcorreuErro", true);
        r.addProperty("CodigoErro", 1);
        r.addProperty("DescricaoErro", mensagem);
        return r;
    }

    private static JsonObject lista(String chave, List<JsonObject> itens) {
        JsonObject r = ok();
        JsonArray lista = new JsonArray();
        for (JsonObject item : itens) {
            lista.add(item);
        }
        r.add(chave, lista);
        return r;
    }

    private static Resposta json(int status, JsonObject corpo) {
        return new Resposta(status, "application/json; charset=UTF-8", GSON.toJson(corpo).getBytes(StandardCharsets.UTF_8));
    }

    private static Resposta html(int status, String titulo, String conteudo) {
        String pagina = "<!DOCTYPE html><html lang=\"pt-BR\"><head><meta charset=\"UTF-8\"><title>" + titulo + "</title></head>"
                + "<body><h1>" + titulo + "</h1>" + conteudo + "</body></html>";
        return new Resposta(status, "text/html; charset=UTF-8", pagina.getBytes(StandardCharsets.UTF_8));
    }

    private static Resposta png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Resposta(200, "image/png", out.toByteArray());
    }

    private static String escapar(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String sha1(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Query string or form body (application/x-www-form-urlencoded) into a map. */
    private static Map<String, String> parametros(String texto) throws IOException {
        Map<String, String> mapa = new HashMap<String, String>();
        if (texto != null && !texto.isEmpty()) {
            for (String par : texto.split("&")) {
                int i = par.indexOf('=');
                String chave = URLDecoder.decode(i < 0 ? par : par.substring(0, i), "UTF-8");
                mapa.put(chave, i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), "UTF-8"));
            }
        }
        return mapa;
    }
}
