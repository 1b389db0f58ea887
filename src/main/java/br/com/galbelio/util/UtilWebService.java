package br.com.galbelio.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP helpers. Errors return null instead of throwing.
 */
public class UtilWebService {

    /**
     * Chama um GET REST e retorna a resposta. Os parâmetros são concatenados ao
     * final da url após o ?
     *
     * @param enderecoServidor - deve conter o método
     * @param parametros - ou parâmetros, como cnpj=3333/0001-33&ano=2016&mes=3
     * @return a comunicação realizada ou null em caso de erro
     */
    public static String obterRespostaRestGET(String enderecoServidor, String parametros) {
        try {

            // The scheme is fixed to http, and parametros is appended without URL-encoding, so
            // callers must encode it.
            URL url = new URL("http://" + enderecoServidor + "?" + parametros);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");

            BufferedReader br1 = new BufferedReader(
                    new InputStreamReader((conn.getInputStream())));
            StringBuilder sbRetorno = new StringBuilder();
            String output;

            while ((output = br1.readLine()) != null) {
                sbRetorno.append(output);
            }

            conn.disconnect();

            return sbRetorno.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
