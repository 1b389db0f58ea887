/*
 * Static string helpers. They check for blanks, strip characters and remove accents through a
 * 256-entry lookup table. They join lists with a separator, with optional quoting, and wrap the
 * library Base64 codec. They also parse pt-BR decimals, apply Swing masks and read fixed-width
 * fields. obterValorLinhaArquivo moves a PosicaoLinha cursor forward so repeated calls read
 * consecutive fields. preparePlaceHolders and setValues pair up to add and bind extra JDBC
 * parameters. No mutable state is shared between calls.
 */
package br.com.galbelio.util;

import br.com.galbelio.util.entidades.PosicaoLinha;

import com.lowagie.text.pdf.codec.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.MaskFormatter;

/**
 * <p>
 * Coleção de métodos utilitários para Strings e textos.</p>
 */
public class UtilTexto {

    private static final String EMAIL_PATTERN
            = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * True for null or whitespace-only text such as "  ".
     */
    public static Boolean estaVazio(String valor) {
        return ((valor == null) || (valor.trim().length() == 0));
    }

    /**
     * Example: "12.345-678/0001" gives "123456780001". A null valor throws NullPointerException.
     */
    public static String removerCaracteres(String valor) {
        valor = valor.replace("-", "");
        valor = valor.replace(".", "");
        valor = valor.replace("/", "");

        return valor;
    }

    /**
     * Example: "nomeCompleto" gives "Nome completo". The first letter is raised and each later
     * ASCII capital becomes a space plus its lowercase.
     */
    public static String humanizarCamelCase(String camelCase) {
        if (camelCase == null || camelCase.trim().length() == 0) {
            return null;
        }

        String saida = camelCase.substring(0, 1).toUpperCase(); /* Primeira letra em Maiúscula */
        camelCase = camelCase.substring(1, camelCase.length());

        for (int i = 0; i < camelCase.length(); i++) {
            String caracter = camelCase.substring(i, i + 1);
            if (caracter.matches("[A-Z]")) {
                saida += " " + caracter.toLowerCase();
            } else {
                saida += caracter;
            }
        }

        return saida;
    }

    /**
     * Only the first character is lowered, so "NomeCompleto" gives "nomeCompleto". Null, or text
     * under 2 characters after trimming, is returned unchanged.
     */
    public static String toCamelCase(String texto) {
        if (texto == null || texto.trim().length() < 2) {
            return texto;
        }
        return texto.substring(0, 1).toLowerCase() + texto.substring(1, texto.length());
    }

    /**
     * Converte a string passada em um BigDecimal, obedecendo o padrão pt-BR
     *
     * @param valor O valor a ser convertido
     * @return O valor convertido
     * @throws ParseException se houver problemas na conversão
     */
    public static BigDecimal stringToBigDecimal(String valor) throws ParseException {
        // Grouping uses '.' and the decimal mark is ',', so "1.234,56" gives 1234.56.
        DecimalFormat nf = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
        // parse returns the exact decimal value, so "0,10" gives 0.10. It stops at the first
        // character it cannot read.
        nf.setParseBigDecimal(true);
        return (BigDecimal) nf.parse(valor);
    }

    public static String removerZerosAEsquerda(String valor) {
        try {
            // Parsing as a long drops leading zeros: "00123" gives "123". Input that is not a
            // number, is out of long range or is null makes the parse throw, and the text is
            // returned as given.
            Long l = Long.parseLong(valor);
            return l.toString();
        } catch (Exception e) {
            return valor;
        }
    }

    public static String removerAcentos(String texto) {
        String acentuado = "çÇáéíóúýÁÉÍÓÚÝàèìòùÀÈÌÒÙãõñäëïöüÿÄËÏÖÜÃÕÑâêîôûÂÊÎÔÛ";
        String semAcento = "cCaeiouyAEIOUYaeiouAEIOUaonaeiouyAEIOUAONaeiouAEIOU";

        if (texto == null) {
            return null;
        }

        // Every char below 256 first maps to itself. Each accented char at index i is then mapped
        // to the char at the same index in semAcento, so both strings must stay aligned.
        char[] tabela = new char[256];
        for (int i = 0; i < tabela.length; ++i) {
            tabela[i] = (char) i;
        }
        for (int i = 0; i < acentuado.length(); ++i) {
            tabela[acentuado.charAt(i)] = semAcento.charAt(i);
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < texto.length(); ++i) {
            char ch = texto.charAt(i);
            // Characters at or above 256 have no table entry and are copied unchanged.
            if (ch < 256) {
                sb.append(tabela[ch]);
            } else {
                sb.append(ch);
            }
        }

        return sb.toString();
    }

    /**
     * Remove todos os espacos do texto fornecido
     *
     * @param texto String a ser tratada
     * @return String tratada
     */
    public static String removerEspacosVazioEntrePalavras(String texto) {
        // Only the space character is removed, not tabs or newlines: "a b  c" gives "abc". Null
        // throws NullPointerException.
        StringBuilder builder = new StringBuilder(texto);
        int indice = builder.indexOf(" ");
        while (indice != -1) {
            builder.deleteCharAt(indice);
            indice = builder.indexOf(" ");
        }

        return builder.toString();
    }

    public static String soNumeros(String texto) {
        if (texto == null) {
            return null;
        }
        // Keeps ASCII digits only: "12.345-6" gives "123456".
        return texto.replaceAll("[^0123456789]", "");
    }

    public static String soAlfanumerico(String texto) {
        if (texto == null) {
            return null;
        }
        return texto.replaceAll("[^0123456789a-zA-Z]", "");
    }

    public static String gerarSenha(int tamanhoSenha) {
        char[] pw = new char[tamanhoSenha];
        SecureRandom random = new SecureRandom();
        int c = 'A';
        int r1 = 0;

        /* Um numero e um caracterer pelo menos */
        c = '0' + random.nextInt(10);
        // The first three positions are always a digit, a lowercase letter and an uppercase
        // letter, so tamanhoSenha must be at least 3 or the array index throws. Later positions
        // pick one of the three classes at random.
        pw[0] = (char) c;
        c = 'a' + random.nextInt(26);
        pw[1] = (char) c;
        c = 'A' + random.nextInt(26);
        pw[2] = (char) c;

        for (int i = 3; i < tamanhoSenha; i++) {
            r1 = random.nextInt(3);
            switch (r1) {
                case 0:
                    c = '0' + random.nextInt(10);
                    break;
                case 1:
                    c = 'a' + random.nextInt(26);
                    break;
                case 2:
                    c = 'A' + random.nextInt(26);
                    break;
            }

            pw[i] = (char) c;
        }
        return new String(pw);
    }

    public static String reverterString(String string) {
        String reverse = new StringBuffer(string).reverse().toString();
        return reverse;
    }

    /**
     * Gera um UUID aleatorio
     *
     * @return String do UUID
     */
    public static String gerarUUID() {
        return UUID.randomUUID().toString();
    }

    public static List<String> converterCSVLista(String lista, String separador) {
        // separador is a regular expression, so "." or "|" need escaping. Trailing empty fields
        // are dropped, and the returned list is fixed-size.
        String[] listaSplit = lista.split(separador);
        return Arrays.asList(listaSplit);
    }

    public static String listaSeparadoPorVirgula(List lista) {
        if (lista == null) {
            return null;
        }

        String resultado = "";
        for (Object o : lista) {
            resultado = resultado.concat(o.toString()).concat(",");
        }

        // Cuts the final comma. An empty list gives "".
        if (resultado.indexOf(",") >= 0) {
            resultado = resultado.substring(0, resultado.lastIndexOf(","));
        }

        return resultado;
    }

    /**
     * Gera uma string separada por vírgulas a partir da lista. Cada item é
     * coberto por aspas simples. [item1 item2] retorna 'item1','item2'
     *
     * @param lista
     * @return
     */
    public static String listaComAspasSeparadoPorVirgula(List lista) {
        if (lista == null) {
            return null;
        }

        String resultado = "";
        for (Object o : lista) {
            // Inner quotes are doubled, so o'x becomes 'o''x'.
            resultado = resultado.concat("'" + duplicarAspas(o.toString()) + "'").concat(",");
        }

        if (resultado.indexOf(",") >= 0) {
            resultado = resultado.substring(0, resultado.lastIndexOf(","));
        }

        return resultado;
    }

    private static String duplicarAspas(String texto) {
        return texto.replace("'", "''");
    }

    public static String listaSeparadoPorPontoVirgula(List lista) {
        return listaSeparadoPor(lista, ";");
    }

    public static String listaSeparadoPor(List lista, String separador) {
        if (lista == null) {
            return null;
        }

        String resultado = "";
        for (Object o : lista) {
            resultado = resultado.concat(o.toString()).concat(separador);
        }

        // Cuts the final separator appended by the loop. An empty list gives "".
        if (resultado.indexOf(separador) >= 0) {
            resultado = resultado.substring(0, resultado.lastIndexOf(separador));
        }

        return resultado;
    }

    public static String listaIDSeparadoPorVirgula(Collection lista) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        List listaId = new ArrayList();
        for (Object o : lista) {
            // Reads each element's "id" property through UtilClasses. Any reflection failure
            // propagates as one of the declared exceptions.
            listaId.add(UtilClasses.obterValorPropriedade(o, "id"));
        }

        return listaSeparadoPorVirgula(listaId);
    }

    public static String listaIDSeparadoPorPontoEVirgula(Collection lista) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        List listaId = new ArrayList();
        for (Object o : lista) {
            listaId.add(UtilClasses.obterValorPropriedade(o, "id"));
        }

        return listaSeparadoPorPontoVirgula(listaId);
    }

    public static String numeroPorExtenso(Double valor) {
        CurrencyWriter cw = new CurrencyWriter();
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary
        // expansion. A null valor throws on unboxing.
        return cw.write(BigDecimal.valueOf(valor));
    }

    public static String inputStreamToString(InputStream input) throws IOException {
        if (input == null) {
            return null;
        }

        int i;
        ByteArrayOutputStream retorno = new ByteArrayOutputStream();
        // The bytes are decoded as UTF-8.
        while ((i = input.read()) != -1) {
            retorno.write(i);
        }

        return retorno.toString("UTF-8");
    }

    /**
     * Método que concatena uma lista de Strings separadas por um delimitador
     *
     * @param lista
     * @param separator
     * @return
     */
    public static String join(List lista, String separator) {
        if (lista == null) {
            return null;
        }

        int listaTam = lista.size();
        // Sizes the buffer as (first element's length + 1) × size, or 16 + 1 per element when the
        // first is null. For example, ["ab","cd","ef"] gives 9.
        int bufSize = (listaTam == 0 ? 0 : (((lista.get(0) == null ? 16 : lista.get(0).toString().length()) + 1) * listaTam));
        StringBuilder sb = new StringBuilder(bufSize);

        for (int i = 0; i < listaTam; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // Null elements add nothing but still get their separators: [a, null, b] with ","
            // gives "a,,b".
            if (lista.get(i) != null) {
                sb.append(lista.get(i));
            }
        }
        return sb.toString();
    }

    public static String toStringFormatado(Object objeto) {
        if (objeto == null) {
            return "";
        }

        if (objeto instanceof Date) {
            SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            return sd.format((Date) objeto);
        } else if (objeto instanceof Boolean || objeto.getClass() == boolean.class) {
            Boolean b = (Boolean) objeto;
            if (b) {
                return "Sim";
            }

            return "Não";
        }

        return objeto.toString();
    }

    public static String preparePlaceHolders(int quantidadeParamAnteriores, int length) {
        // Capacity 2n-1 fits exactly, so n = 3 gives "?,?,?" of length 5. A length of 0 gives a
        // negative capacity and throws.
        StringBuilder builder = new StringBuilder(length * 2 - 1);
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }

    /**
     * Atribui os valores ao PreparedStatement a partir da posição seguinte aos
     * parâmetros anteriores.
     *
     * @param preparedStatement
     * @param values
     * @throws SQLException
     */
    public static void setValues(int quantidadeParamAnteriores, final PreparedStatement preparedStatement, final Object... values) throws SQLException {
        // JDBC indexes start at 1, so with 2 earlier parameters and values [x, y], x binds to
        // index 3 and y to index 4.
        for (int i = quantidadeParamAnteriores; i < values.length + quantidadeParamAnteriores; i++) {
            preparedStatement.setObject(i + 1, values[i - quantidadeParamAnteriores]);
        }
    }

    public static String removerCaracteresEstranhos(String texto) {
        if (texto == null) {
            return null;
        }

        // Removes single quotes only.
        texto = texto.replaceAll("'", "");
        return texto;
    }

    public static String removerCaracteresNaoASCII(String texto) {
        if (texto == null) {
            return null;
        }

        return texto.replaceAll("[^\\p{ASCII}]", ""); // tirando todas os 'non-ASCII' (acentos, cedilha)
    }

    public static String gerarBase64(String texto) {
        // getBytes here and new String in decodificarBase64 use the platform default charset.
        // Non-ASCII text round-trips only when both run with the same default.
        return Base64.encodeBytes(texto.getBytes());
    }

    public static String decodificarBase64(String base64) {
        return new String(Base64.decode(base64));
    }

    /**
     * Decodifica a String codificada em Base64 para um array de bytes
     *
     * Utilize em geração de imagens
     *
     * @param base64 - o texto a ser decodificado
     * @return o array de bytes gerado
     */
    public static byte[] decodificarBase64toByteArray(String base64) {
        return Base64.decode(base64);
    }

    public static String adicionarAspas(String texto) {
        if (texto == null) {
            // Null yields a pair of double quotes. Inner quotes are not escaped.
            return "\"\"";
        }

        return "\"" + texto + "\"";
    }

    public static boolean isEmailValido(String email) {
        if (UtilTexto.estaVazio(email)) {
            return false;
        }

        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Formata os três primeiros dígitos da placa inserindo um hífen (-). Caso
     * a placa já esteja formtada, é retornada a própria placa. Se o valor
     * passado for nulo ou estiver fora do padrão é retornada a placa passada
     * como parâmetro
     *
     * @param placa
     * @return
     */
    public static String formatarPlaca(String placa) {
        // Example: "ABC1234" gives "ABC-1234". Text shorter than 7, text already holding a hyphen,
        // and null are returned unchanged.
        if (placa != null && placa.length() >= 7 && !placa.contains("-")) {
            return placa.substring(0, 3) + "-" + placa.substring(3, placa.length());
        } else {
            return placa;
        }
    }

    public static String obterValorLinhaArquivo(String linha, PosicaoLinha posicaoLinha, Integer tamanho) {
        // The field ends at start + tamanho, or at the line end when the line is not longer than
        // that. Example: "ABC  123" with start 0 and tamanho 5 gives "ABC" and moves start to 5
        // for the next field.
        posicaoLinha.setPosicaoFinal(posicaoLinha.getPosicaoInicial() + tamanho);
        String valor = "";

        if (linha.length() > posicaoLinha.getPosicaoFinal()) {
            valor = linha.substring(posicaoLinha.getPosicaoInicial(), posicaoLinha.getPosicaoFinal());
        } else {
            valor = linha.substring(posicaoLinha.getPosicaoInicial());
        }

        // Advancing the cursor here lets consecutive calls read consecutive fields. A start beyond
        // the line length throws.
        posicaoLinha.setPosicaoInicial(posicaoLinha.getPosicaoFinal());

        return valor.trim();
    }

    /**
     * Formata para a mascara passada ao valor
     *
     * @param valor
     * @param mascara
     * @return
     */
    public static String formatarTexto(Object valor, String mascara) {
        try {
            if (valor == null) {
                return "";
            }
            MaskFormatter m = new MaskFormatter(mascara);
            // The value holds no literal characters, so "12345678901" with "###.###.###-##" gives
            // "123.456.789-01". When the mask cannot format the value, the ParseException is
            // logged and the raw toString is returned.
            m.setValueContainsLiteralCharacters(false);
            return m.valueToString(valor);
        } catch (ParseException ex) {
            Logger.getLogger(UtilTexto.class.getName()).log(Level.SEVERE, null, ex);
            return valor.toString();
        }
    }

    public static void main(String args[]) {
        System.out.println(UtilTexto.formatarTexto("1", "###.###.###-##"));
    }
}
