package br.com.galbelio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Métodos utilitários para datas e anos/meses referência (yyyyMM).
 */
public class UtilData {

    /**
     * Verifica se o valor é um ano/mês referência válido: seis dígitos no
     * formato yyyyMM, com o mês entre 01 e 12.
     *
     * @param anoMes Ano/mês referência
     * @return true caso seja válido
     */
    public static boolean anoMesReferenciaEhValido(Integer anoMes) {
        // Null is invalid. Exactly six characters limits years to 1000–9999. A minus sign counts
        // as a character, but the month then comes out negative and fails below.
        if (anoMes == null || anoMes.toString().length() != 6) {
            return false;
        }
        // The last two digits are the month, so 202413 and 202400 are rejected.
        int mes = anoMes % 100;
        return mes >= 1 && mes <= 12;
    }

    /**
     * Retorna a data no mesmo dia às 00:00:00.000.
     */
    public static Date getZeroTimeDate(Date data) {
        // Uses the default time zone, so the result is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Converte o texto em data de acordo com o formato informado (ex.
     * dd/MM/yyyy).
     */
    public static Date parseData(String data, String formato) throws ParseException {
        // SimpleDateFormat is lenient by default. An out-of-range date such as 31/02/2024 rolls
        // over instead of failing.
        return new SimpleDateFormat(formato).parse(data);
    }

    /**
     * Retorna o ano/mês referência (yyyyMM) da data.
     */
    public static Integer getAnoMesReferencia(Date data) {
        // Formatted in the default time zone.
        return Integer.valueOf(new SimpleDateFormat("yyyyMM").format(data));
    }
}
