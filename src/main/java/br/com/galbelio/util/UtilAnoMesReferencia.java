/*
 * Handles year-month reference values stored as six-digit integers in yyyyMM form, such as 202403.
 * Most methods split the decimal string at fixed offsets, with the year at 0–4 and the month at
 * 4–6, so they expect exactly six digits. Month arithmetic and range checks go through
 * java.util.Calendar, whose months are zero-based. The current month is read by formatting today's
 * date as MM/yyyy and parsing it back with formatAnoMesReferenciaInteiro.
 */
package br.com.galbelio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UtilAnoMesReferencia {

    public static Integer getAnoMesReferenciaAnterior(Integer anoMesReferencia) {
        if (anoMesReferencia == null) {
            return null;
        }

        Integer mes = Integer.parseInt(anoMesReferencia.toString().substring(4, 6));
        Integer ano = Integer.parseInt(anoMesReferencia.toString().substring(0, 4));

        // January wraps to December of the previous year, so 202001 becomes 201912; any other
        // month just decrements, so 202405 gives 202404.
        if (mes.intValue() == 1) {
            ano = ano - 1;
            mes = 12;
        } else {
            mes = mes - 1;
        }

        // Months below ten are padded with a leading zero so the result keeps six digits; without
        // it, 202410 minus one would become 20249 instead of 202409.
        if (mes < 10) {
            return Integer.parseInt(ano.toString().concat("0".concat(mes.toString())));
        } else {
            return Integer.parseInt(ano.toString().concat(mes.toString()));
        }
    }

    public static String formatAnoMesReferencia(Integer anoMesReferencia) {
        if (anoMesReferencia == null) {
            return null;
        }

        String anoMes = String.valueOf(anoMesReferencia);
        // Reorders to MM/yyyy, so 202403 gives "03/2024".
        return anoMes.substring(4, 6).concat("/").concat(anoMes.substring(0, 4));
    }

    public static String formatAnoMesReferenciaCurto(Integer anoMesReferencia) {
        if (anoMesReferencia == null) {
            return null;
        }

        String anoMes = String.valueOf(anoMesReferencia);
        return anoMes.substring(4, 6).concat("/").concat(anoMes.substring(2, 4));
    }

    public static Integer formatAnoMesReferenciaInteiro(String MesAnoReferencia) {
        if (MesAnoReferencia == null) {
            return null;
        }

        // Input is expected as MM/yyyy. Once the slash is removed, the month is the first two
        // characters and the year the next four, so "03/2024" becomes "032024" and then 202403.
        MesAnoReferencia = MesAnoReferencia.replace("/", "");

        String mes = MesAnoReferencia.substring(0, 2);
        String ano = MesAnoReferencia.substring(2, 6);
        
        Integer anoMes = Integer.valueOf(ano.concat(mes));
        return anoMes;
    }

    public static int getMes(Integer anoMesReferencia) {
        String anoMes = anoMesReferencia.toString();
        String mes = anoMes.substring(4, 6);

        return Integer.parseInt(mes);
    }

    public static int getAno(Integer anoMesReferencia) {
        String anoMes = anoMesReferencia.toString();
        String ano = anoMes.substring(0, 4);

        return Integer.parseInt(ano);
    }

    public static Integer getAnoMesReferenciaAtual() {
        SimpleDateFormat df = new SimpleDateFormat("MM/yyyy");

        return formatAnoMesReferenciaInteiro(df.format(new Date()));
    }

    public static Integer getAnoMesReferenciaJaneiroAnoAtual() {
        Integer anoMesAtual = getAnoMesReferenciaAtual();
        Integer ano = getAno(anoMesAtual);

        String anoMesJaneiro = ano + "01";

        return Integer.parseInt(anoMesJaneiro);
    }

    public static boolean intervaloEstaCorreto(Integer anoMesInicial, Integer anoMesFinal) {
        // Invalid input throws a RuntimeException rather than returning false, so false only means
        // the start month is after the end month.
        if (!UtilData.anoMesReferenciaEhValido(anoMesInicial))
            throw new RuntimeException("O ano mês inicial não é um ano/mês referência válido");

        if (!UtilData.anoMesReferenciaEhValido(anoMesFinal))
            throw new RuntimeException("O ano mês final não é um ano/mês referência válido");

        Calendar dataInicial = Calendar.getInstance();

        dataInicial.setTime(UtilData.getZeroTimeDate(new Date()));

        Calendar dataFinal = Calendar.getInstance();
        dataFinal.setTime(UtilData.getZeroTimeDate(new Date()));

        dataInicial.set(Calendar.YEAR, getAno(anoMesInicial));
        dataInicial.set(Calendar.MONTH, getMes(anoMesInicial) - 1);
        dataFinal.set(Calendar.YEAR, getAno(anoMesFinal));
        dataFinal.set(Calendar.MONTH, getMes(anoMesFinal) - 1);

        // Equal months compare as 0, so a one-month range such as 202403 to 202403 is accepted.
        return dataInicial.compareTo(dataFinal) <= 0;
    }

    public static Date getDataByAnoMesReferencia(String anoMes) throws ParseException {
        String ano = anoMes.substring(0, 4);
        String mes = anoMes.substring(4, 6);

        return UtilData.parseData("01/" + mes + "/" + ano, "dd/MM/yyyy");
    }

    public static Integer somarAnoMesReferencia(Integer anoMesReferencia, Integer quantidadeMesesSomar) {
        Calendar dataInicial = Calendar.getInstance();
        dataInicial.set(Calendar.YEAR, getAno(anoMesReferencia));
        dataInicial.set(Calendar.MONTH, getMes(anoMesReferencia) - 1);
        // The day is fixed to 1 so month addition never overflows at a month end, and the year
        // rolls over on its own: 202411 plus 3 gives 202502. A negative count subtracts months.
        dataInicial.set(Calendar.DAY_OF_MONTH, 1);
        dataInicial.set(Calendar.HOUR_OF_DAY, 0);

        dataInicial.add(Calendar.MONTH, quantidadeMesesSomar);

        return UtilData.getAnoMesReferencia(dataInicial.getTime());
    }

}
