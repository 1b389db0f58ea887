/*
 * Checks UtilWebService's REST GET against a throwaway local HTTP server that echoes the query
 * string after a fixed first line. It also checks the null result for a host that cannot be
 * reached.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class UtilWebServiceTest {

    @Test
    public void getRest() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        servidor.createContext("/eco", troca -> {
            byte[] resposta = ("linha1\n" + troca.getRequestURI().getQuery()).getBytes();
            troca.sendResponseHeaders(200, resposta.length);
            troca.getResponseBody().write(resposta);
            troca.close();
        });
        servidor.start();
        try {
            String endereco = "localhost:" + servidor.getAddress().getPort() + "/eco";
            // The address has no scheme and the query is passed separately. The echoed two lines
            // come back joined with no separator.
            assertEquals("linha1cnpj=1&ano=2016", UtilWebService.obterRespostaRestGET(endereco, "cnpj=1&ano=2016"));
            assertNull(UtilWebService.obterRespostaRestGET("servidor.inexistente.example/eco", "a=1"));
        } finally {
            // Stopping in finally frees the port even if an assertion fails.
            servidor.stop(0);
        }
    }
}
