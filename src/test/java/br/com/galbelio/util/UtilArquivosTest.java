/*
 * JUnit 4 checks for UtilArquivos: reading files and streams, writing and deleting under a
 * temporary folder, reading an SQL resource, cleaning file names, reading a BLOB through an
 * in-memory H2 database and detecting the file type from content.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilArquivosTest {

    /**
     * Only its detection matters here: the tests expect image/png and the extension png for these
     * bytes.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0};

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void leArquivo() throws Exception {
        File arquivo = pasta.newFile("a.txt");
        Files.write(arquivo.toPath(), "linha1\nlinha2".getBytes());
        assertArrayEquals("linha1\nlinha2".getBytes(), UtilArquivos.lerArquivo(arquivo));
        // The stream reader drops the line break, so the two lines come back joined together.
        assertEquals("linha1linha2", UtilArquivos.lerArquivoTexto(new ByteArrayInputStream("linha1\nlinha2".getBytes())));
    }

    @Test
    public void criaEApagaEmDisco() throws Exception {
        // The nova folder does not exist yet, so the write calls must create it for the assertions
        // to pass.
        String caminho = new File(pasta.getRoot(), "nova").getPath();
        UtilArquivos.criarArquivoEmDisco(PNG, "foto", caminho);
        // criarArquivoEmDisco adds .jpg to the name regardless of content, and
        // apagarArquivoEmDisco, given the same name and folder, finds the file the same way.
        File foto = new File(caminho, "foto.jpg");
        assertArrayEquals(PNG, Files.readAllBytes(foto.toPath()));
        UtilArquivos.apagarArquivoEmDisco("foto", caminho);
        assertFalse(foto.exists());

        String salvo = UtilArquivos.salvarArquivoEmDisco(PNG, "imagem", caminho);
        // salvarArquivoEmDisco instead takes the extension from the bytes and returns the absolute
        // path, which the one-argument delete accepts.
        assertEquals(new File(caminho, "imagem.png").getAbsolutePath(), salvo);
        UtilArquivos.apagarArquivoEmDisco(salvo);
        assertFalse(new File(salvo).exists());

        salvo = UtilArquivos.salvarArquivoEmDisco(PNG, "imagem.png", caminho);
        // A name that already has the extension does not get it twice, and bytes with no known
        // type keep the bare name.
        assertTrue(salvo.endsWith("imagem.png"));
        salvo = UtilArquivos.salvarArquivoEmDisco("texto".getBytes(), "sem", caminho);
        assertTrue(salvo.endsWith("sem"));
        UtilArquivos.removerArquivo(salvo);
        assertFalse(new File(salvo).exists());
    }

    @Test
    public void leSqlPulandoComentarios() throws Exception {
        assertEquals(" SELECT nome FROM pessoa", UtilArquivos.lerArquivoSQL("consulta.sql", UtilArquivosTest.class));
    }

    @Test
    public void normalizaNome() {
        // Slash, backslash and pipe become hyphens; colon, asterisk, question mark, quote and
        // angle brackets become spaces.
        assertEquals("a-b-c-d e f g h i j", UtilArquivos.normalizarNome("a/b\\c|d:e*f?g\"h<i>j"));
    }

    @Test
    public void leBlob() throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:mem:")) {
            con.createStatement().execute("CREATE TABLE t (dados BLOB)");
            PreparedStatement insert = con.prepareStatement("INSERT INTO t VALUES (?)");
            insert.setBytes(1, PNG);
            insert.execute();
            ResultSet rs = con.createStatement().executeQuery("SELECT dados FROM t");
            rs.next();
            assertArrayEquals(PNG, UtilArquivos.getByteArrayFromBlob(rs, "dados"));
        }
    }

    @Test
    public void tipoEExtensao() throws Exception {
        assertEquals("image/png", UtilArquivos.obterContentTypeArquivo(PNG));
        assertEquals("png", UtilArquivos.obterExtensaoArquivo(PNG));
        assertNull(UtilArquivos.obterExtensaoArquivo("texto".getBytes()));
    }
}
