/*
 * Checks the statically imported UtilTexto helpers. The tests cover text cleanup, camel case,
 * Brazilian decimals, passwords and UUIDs, list joining, amounts written out in Portuguese, and
 * stream and value formatting. They also cover JDBC placeholders, Base64, e-mail and plate checks,
 * fixed-width field reading and masks. Registro supplies getId for the ID-joining helpers, an
 * in-memory H2 database backs the placeholder test, and SaidaPadrao.capturar gathers what main
 * prints.
 */
package br.com.galbelio.util;

import static br.com.galbelio.util.UtilTexto.*;
import static org.junit.Assert.*;

import br.com.galbelio.util.entidades.PosicaoLinha;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class UtilTextoTest {

    /**
     * Minimal bean whose getId values, 1 and 2, the listaID helpers join.
     */
    public static class Registro {

        private final int id;

        public Registro(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    @Test
    public void limpaTexto() {
        assertTrue(estaVazio(" "));
        assertTrue(estaVazio(null));
        assertFalse(estaVazio("a"));
        assertEquals("12345678000190", removerCaracteres("12.345.678/0001-90"));
        assertEquals("Acao AEIOU nao", removerAcentos("Ação ÁÊÎÕÜ não"));
        // Leading and trailing blanks go and the space between words vanishes, while the tab
        // survives.
        assertEquals("ab\tc", removerEspacosVazioEntrePalavras(" a b\tc "));
        assertEquals("123", soNumeros("a1-2 3"));
        assertEquals("a1B2", soAlfanumerico("a1-B 2!"));
        assertEquals("7", removerZerosAEsquerda("007"));
        // With a letter present the leading zero is kept, so 0A7 is returned unchanged.
        assertEquals("0A7", removerZerosAEsquerda("0A7"));
        assertEquals("DAvila", removerCaracteresEstranhos("D'Avila"));
        // The non-ASCII ó is dropped, not replaced by o.
        assertEquals("S ASCII", removerCaracteresNaoASCII("Só ASCII"));
        assertEquals("cba", reverterString("abc"));
        assertEquals("\"x\"", adicionarAspas("x"));
        assertEquals("\"\"", adicionarAspas(null));
    }

    @Test
    public void camelCase() {
        assertEquals("Nome completo", humanizarCamelCase("nomeCompleto"));
        // Blank input gives null rather than an empty string.
        assertNull(humanizarCamelCase(" "));
        assertEquals("nomeCompleto", toCamelCase("NomeCompleto"));
        // A one-letter input stays upper case.
        assertEquals("N", toCamelCase("N"));
    }

    @Test
    public void decimalPtBr() throws Exception {
        // compareTo is used because BigDecimal.equals also compares scale. The parsed 1.234,10
        // (dot grouping, comma decimal) may carry two decimals where 1234.1 has one.
        assertEquals(0, new BigDecimal("1234.1").compareTo(stringToBigDecimal("1.234,10")));
        try {
            stringToBigDecimal("abc");
            fail();
        } catch (ParseException ex) {
            // The error offset points at the first character, since nothing in abc parses.
            assertEquals(0, ex.getErrorOffset());
        }
    }

    @Test
    public void senhaEUuid() {
        String senha = gerarSenha(8);
        // Eight characters: a digit, a lowercase and an uppercase letter in the first three
        // positions, then five alphanumerics.
        assertTrue(senha, senha.matches("[0-9][a-z][A-Z][0-9a-zA-Z]{5}"));
        // Lowercase hex in 8-4-4-4-12 groups with version digit 4, and two calls must differ.
        assertTrue(gerarUUID().matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertNotEquals(gerarUUID(), gerarUUID());
    }

    @Test
    public void listasComoTexto() throws Exception {
        List<String> lista = converterCSVLista("a;b';c", ";");
        // The single quote is ordinary text to the splitter.
        assertEquals(Arrays.asList("a", "b'", "c"), lista);
        assertEquals("a,b',c", listaSeparadoPorVirgula(lista));
        // Each item is quoted and an embedded quote doubled, so b' becomes 'b'''.
        assertEquals("'a','b''','c'", listaComAspasSeparadoPorVirgula(lista));
        assertEquals("a;b';c", listaSeparadoPorPontoVirgula(lista));
        assertEquals("a - b' - c", listaSeparadoPor(lista, " - "));
        // An empty list joins to an empty string, while a null list gives null.
        assertEquals("", listaSeparadoPorVirgula(Arrays.asList()));
        assertNull(listaSeparadoPor(null, ";"));
        List<Registro> registros = Arrays.asList(new Registro(1), new Registro(2));
        assertEquals("1,2", listaIDSeparadoPorVirgula(registros));
        assertEquals("1;2", listaIDSeparadoPorPontoEVirgula(registros));
        // A null element contributes nothing between its separators.
        assertEquals("a,,c", join(Arrays.asList("a", null, "c"), ","));
    }

    @Test
    public void numeroPorExtenso() {
        assertEquals("mil duzentos e trinta e quatro reais e cinquenta e seis centavos", UtilTexto.numeroPorExtenso(1234.56));
    }

    @Test
    public void extensoSegueAsRegrasDoReal() {
        CurrencyWriter escritor = new CurrencyWriter();
        // Each pair is an amount and its expected wording. The cases cover the singular real, de
        // reais after round millions and billions, the e between groups, and rounding 0.995 up to
        // one real.
        String[][] casos = {
            {"0", "zero reais"}, {"1", "um real"}, {"2", "dois reais"}, {"0.01", "um centavo"},
            {"0.5", "cinquenta centavos"}, {"1.5", "um real e cinquenta centavos"}, {"0.995", "um real"},
            {"100", "cem reais"}, {"101", "cento e um reais"}, {"115", "cento e quinze reais"},
            {"1000", "mil reais"}, {"1001", "mil e um reais"}, {"1200", "mil e duzentos reais"},
            {"21000", "vinte e um mil reais"}, {"1000000", "um milhão de reais"},
            {"2500000", "dois milhões e quinhentos mil reais"}, {"1000000000", "um bilhão de reais"},
            {"2001234567", "dois bilhões e um milhão duzentos e trinta e quatro mil quinhentos e sessenta e sete reais"}};
        for (String[] caso : casos) {
            // In 2001234567 the e appears after bilhões but not between milhão and duzentos or mil
            // and quinhentos. Compare 1200 and 2500000, where the trailing group is a round
            // hundred and does take e.
            assertEquals(caso[1], escritor.write(new BigDecimal(caso[0])));
        }
    }

    @Test
    public void fluxoEValorComoTexto() throws Exception {
        // The bytes are UTF-8, so ação must come back intact.
        assertEquals("ação", inputStreamToString(new ByteArrayInputStream("ação".getBytes(StandardCharsets.UTF_8))));
        assertNull(inputStreamToString(null));
        // Dates use day/month/year with a 24-hour time to the second.
        assertEquals("05/03/2024 10:20:30", toStringFormatado(new GregorianCalendar(2024, Calendar.MARCH, 5, 10, 20, 30).getTime()));
        assertEquals("Sim", toStringFormatado(true));
        assertEquals("Não", toStringFormatado(false));
        assertEquals("", toStringFormatado(null));
        // Other values fall back to their plain text.
        assertEquals("7", toStringFormatado(7));
    }

    @Test
    public void placeholdersEValoresJdbc() throws Exception {
        // A fresh in-memory H2 database lives only as long as this connection.
        try (Connection con = DriverManager.getConnection("jdbc:h2:mem:")) {
            con.createStatement().execute("CREATE TABLE t (id INT, nome VARCHAR(10))");
            con.createStatement().execute("INSERT INTO t VALUES (1, 'a'), (2, 'b'), (3, 'c')");
            // Three rows; the IN list gets one placeholder per value passed to
            // preparePlaceHolders.
            PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM t WHERE nome <> ? AND id IN ("
                    + preparePlaceHolders(1, 2) + ")");
            ps.setString(1, "a");
            // Parameter 1 already holds the name, so the leading 1 makes ids 1 and 2 fill the two
            // IN placeholders after it.
            setValues(1, ps, 1, 2);
            ResultSet rs = ps.executeQuery();
            rs.next();
            // Only id 2 has a name other than a and an id in the list, so the count is 1.
            assertEquals(1, rs.getInt(1));
        }
    }

    @Test
    public void base64DeTexto() {
        assertEquals("b2zDoQ==", gerarBase64("olá"));
        assertEquals("olá", decodificarBase64("b2zDoQ=="));
        assertArrayEquals(new byte[]{1, 2, 3}, decodificarBase64toByteArray("AQID"));
    }

    @Test
    public void validaEmail() {
        assertTrue(isEmailValido("nome.sobrenome@empresa.com.br"));
        // A domain without a dot is rejected, as is blank input.
        assertFalse(isEmailValido("nome@empresa"));
        assertFalse(isEmailValido(" "));
    }

    @Test
    public void formataPlaca() {
        // The hyphen goes after the three letters. An already hyphenated plate is kept, and a text
        // of another length is returned unchanged.
        assertEquals("ABC-1234", formatarPlaca("ABC1234"));
        assertEquals("ABC-1234", formatarPlaca("ABC-1234"));
        assertEquals("AB12", formatarPlaca("AB12"));
    }

    @Test
    public void leCamposDeTamanhoFixo() {
        // The same PosicaoLinha is shared across calls, so each read starts where the previous one
        // stopped.
        PosicaoLinha posicao = new PosicaoLinha();
        assertEquals("001", obterValorLinhaArquivo("001JOAO  SP", posicao, 3));
        // Six characters from the cursor, JOAO plus two spaces, come back trimmed.
        assertEquals("JOAO", obterValorLinhaArquivo("001JOAO  SP", posicao, 6));
        // Five characters are asked for but only SP remains in the 11-character line; the result
        // is still SP.
        assertEquals("SP", obterValorLinhaArquivo("001JOAO  SP", posicao, 5));
        // The position has advanced by every requested width, 3 + 6 + 5 = 14, past the line's end.
        assertEquals(Integer.valueOf(14), posicao.getPosicaoInicial());
    }

    @Test
    public void mascara() {
        // Each # takes the next character of the input in turn; literal mask characters are
        // copied.
        assertEquals("123.456.789-01", formatarTexto("12345678901", "###.###.###-##"));
        // This input comes back unchanged instead of being masked, and null gives an empty string.
        assertEquals("12a", formatarTexto("12a", "##-#"));
        assertEquals("", formatarTexto(null, "##"));
        // Line breaks are removed from what main prints before comparing.
        assertEquals("1  .   .   -  ", SaidaPadrao.capturar(() -> main(new String[0])).replaceAll("\\R", ""));
    }
}
