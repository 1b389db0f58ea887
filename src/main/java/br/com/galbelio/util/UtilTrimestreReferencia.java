package br.com.galbelio.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class UtilTrimestreReferencia {

    /**
     * Concatena a String do trimestre com '/' entre os digitos do trimestre e o
     * ano.
     *
     * <p>Exemplos:
     * <ul>
     * <li>trimestreReferencia = 20131 trimestre = "1/2013"</li>
     * <li>trimestreReferencia = 20132 trimestre = "2/2013"</li>
     * <li>trimestreReferencia = 20133 trimestre = "3/2013"</li>
     * <li>trimestreReferencia = 20134 trimestre = "4/2013"</li>
     * </ul>
     *
     * @param trimestreReferencia int designando o ano e o trimestre desejados
     * concatenado em 5 digitos.
     * @return String do trimestre no formato t/aaaa (separado por barra).
     */
    public static String formatTrimestreReferencia(Integer trimestreReferencia) {
        if (trimestreReferencia == null) {
            return null;
        }
        String trimestre = String.valueOf(trimestreReferencia);
        // Expects a 5-digit yyyyt value: 20131 gives "1/2013". Shorter numbers throw.
        return trimestre.substring(4, 5).concat("/").concat(trimestre.substring(0, 4));
    }

    /**
     * Calcula o primeiro dia do trimestre.
     *
     * <p>
     * Exemplo:
     * <p>
     * trimestreReferencia = 20141
     * <p>
     * retorno = '2014/01/01 00:00:00'
     *
     * @param trimestreReferencia int designando o ano e o trimestre desejados
     * com 5 dígitos (ex. 20131)
     * @return a data par o início do trimestre de referencia.
     */
    public static Date getDataInicialTrimestreReferencia(Integer trimestreReferencia) {
        /* Extrai o ano e o trimestre da referencia passada por parametro */
        String trimestreString = trimestreReferencia.toString();
        Integer ano = Integer.valueOf(trimestreString.substring(0, 4));
        Integer trimestre = Integer.valueOf(trimestreString.substring(4, 5));

        /* Calculo do primeiro dia do trimestre de referencia */
        Calendar dataInicial = Calendar.getInstance();
        dataInicial.set(Calendar.YEAR, ano);
        // Calendar months start at 0, so quarter 2 gives month 3, which is April.
        dataInicial.set(Calendar.MONTH, (trimestre - 1) * 3);
        dataInicial.set(Calendar.DAY_OF_MONTH, 1);
        dataInicial.set(Calendar.MILLISECOND, 0);
        dataInicial.set(Calendar.SECOND, 0);
        dataInicial.set(Calendar.MINUTE, 0);
        dataInicial.set(Calendar.HOUR_OF_DAY, 0);

        return dataInicial.getTime();
    }

    /**
     * Calcula o ultimo dia do trimestre.
     *
     * <p>
     * Exemplo:
     * <p>
     * trimestreReferencia = 20141
     * <p>
     * retorno = '2014/03/31 23:59:59'
     *
     * @param trimestreReferencia int designando o ano e o trimestre desejados
     * com 5 dígitos (ex. 20131)
     * @return a data para o término do trimestre de referência.
     */
    public static Date getDataFinalTrimestreReferencia(Integer trimestreReferencia) {
        Calendar dataFinal = Calendar.getInstance();
        // Adding 1 to a quarter-4 reference, such as 20144 to 20145, gives quarter 5. Month 12
        // then rolls over under lenient Calendar to January of the next year, so the end of Q4
        // still comes out right.
        dataFinal.setTime(getDataInicialTrimestreReferencia(trimestreReferencia + 1));
        dataFinal.add(Calendar.MILLISECOND, -1);

        return dataFinal.getTime();
    }

    /**
     * @param trimestreReferencia int designando o ano e o trimestre desejados
     * concatenado em 5 digitos.
     * @return String do trimestre por extenso (ex. "1º trimestre de 2013").
     */
    public static String formatTrimestreReferenciaExtenso(Integer trimestreReferencia) {
        if (trimestreReferencia == null) {
            return null;
        }
        String trimestre = String.valueOf(trimestreReferencia);
        return trimestre.substring(4, 5).concat("º trimestre de ").concat(trimestre.substring(0, 4));
    }

    /**
     * Transforma a String do trimestre em um inteiro
     *
     * @param trimestreReferencia string do trimestre no formato t/aaaa
     * @return int designando o ano e o trimestre desejados concatenado em 5
     * digitos.
     * @throws ParseException lançada caso a string não esteja no formato t/aaaa
     */
    public static Integer parseTrimestreReferencia(String trimestreReferencia) throws ParseException {
        if (trimestreReferencia == null) {
            return null;
        }

        try {
            StringTokenizer st = new StringTokenizer(trimestreReferencia, "/");
            String trimestre = st.nextToken();
            // Strips leading zeros, so "01/2013" gives 20131. A non-number throws ParseException.
            trimestre = Integer.valueOf(trimestre).toString();
            String ano = st.nextToken();
            return Integer.valueOf(ano + trimestre);
        } catch (NoSuchElementException | NumberFormatException ex) {
            throw new ParseException("O trimestre de referência deve estar no formato t/aaaa", -1);
        }
    }

    /**
     * Devolve o trimestre calculado a partir da data do parâmetro
     *
     * @param data qualquer
     * @return um inteiro com 5 dígitos formado pelo ano e o trimestre da data
     * passada. Ex: 20121
     */
    public static Integer getTrimestreReferencia(Date data) {
        Calendar c = Calendar.getInstance();
        c.setTime(data);

        int mes = c.get(Calendar.MONTH); // Começa em 0... 0 = Janeiro, 11 = Dezembro
        int ano = c.get(Calendar.YEAR);

        // Months 0-2 fall in quarter 1, 3-5 in quarter 2, and so on. Example: month 7, August,
        // gives quarter 3.
        int trimestre = mes / 3 + 1;

        String trimestreReferencia = String.valueOf(ano) + String.valueOf(trimestre);
        return Integer.parseInt(trimestreReferencia);
    }

    /**
     * Calcula o trimestre a partir do dia atual
     *
     * @return Trimestre atual
     */
    public static Integer getTrimestreReferenciaAtual() {
        return getTrimestreReferencia(new Date());
    }

    public static void main(String[] args) {
        System.out.println(getDataInicialTrimestreReferencia(20141));
        System.out.println(getDataFinalTrimestreReferencia(20141));

        System.out.println(getDataInicialTrimestreReferencia(20142));
        System.out.println(getDataFinalTrimestreReferencia(20142));

        System.out.println(getDataInicialTrimestreReferencia(20143));
        System.out.println(getDataFinalTrimestreReferencia(20143));

        System.out.println(getDataInicialTrimestreReferencia(20144));
        System.out.println(getDataFinalTrimestreReferencia(20144));
    }
}
