/*
 * Turns a BigDecimal amount into Portuguese words for reais and centavos. write rounds to cents,
 * splits the whole and fractional parts and picks a singular, plural or "de reais" ending.
 * escreverInteiro walks the value in groups of three digits from bilhões down, and escreverCentena
 * spells each group below a thousand from the lookup tables.
 */
package br.com.galbelio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Escreve valores monetários por extenso, em reais e centavos (ex. 1,50 =
 * "um real e cinquenta centavos"), até a casa dos bilhões.
 */
public class CurrencyWriter {

    private static final String[] UNIDADES = {"", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove",
        "dez", "onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
    private static final String[] DEZENAS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta",
        "oitenta", "noventa"};
    private static final String[] CENTENAS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos",
        "seiscentos", "setecentos", "oitocentos", "novecentos"};
    private static final String[] ESCALAS_SINGULAR = {"", "mil", "milhão", "bilhão"};
    private static final String[] ESCALAS_PLURAL = {"", "mil", "milhões", "bilhões"};

    /**
     * Escreve o valor por extenso, arredondado aos centavos.
     *
     * @param valor Valor em reais
     * @return Valor por extenso
     */
    public String write(BigDecimal valor) {
        // HALF_UP rounds on the third decimal: 2.005 becomes 2.01, while 0.004 becomes 0.00 and is
        // written as zero reais.
        BigDecimal arredondado = valor.setScale(2, RoundingMode.HALF_UP);
        long reais = arredondado.longValue();
        // The fraction left after the whole reais, shifted two places: 1.50 leaves remainder 0.50,
        // which gives 50 centavos.
        int centavos = arredondado.remainder(BigDecimal.ONE).movePointRight(2).intValue();

        if (reais == 0 && centavos == 0) {
            return "zero reais";
        }

        StringBuilder extenso = new StringBuilder();
        if (reais > 0) {
            extenso.append(escreverInteiro(reais));
            // A multiple of 1000000 such as 2000000 ends in "dois milhões de reais", but 1000
            // fails the modulo test and ends in "mil reais".
            if (reais == 1) {
                extenso.append(" real");
            } else if (reais % 1000000 == 0) {
                // Milhão ou bilhão exato: "um milhão de reais"
                extenso.append(" de reais");
            } else {
                extenso.append(" reais");
            }
        }
        if (centavos > 0) {
            if (reais > 0) {
                extenso.append(" e ");
            }
            extenso.append(escreverInteiro(centavos)).append(centavos == 1 ? " centavo" : " centavos");
        }
        return extenso.toString();
    }

    private String escreverInteiro(long numero) {
        String extenso = "";
        // Scales run from 3 down to 0, dividing by 1000^3, 1000^2, 1000 and 1, so the largest
        // group comes first. Zero groups are skipped, so 1000001 becomes "um milhão e um".
        for (int escala = ESCALAS_SINGULAR.length - 1; escala >= 0; escala--) {
            int grupo = (int) (numero / (long) Math.pow(1000, escala) % 1000);
            if (grupo == 0) {
                continue;
            }
            // Example: 1250 joins "mil" and "duzentos e cinquenta" with a plain space, since 250
            // is neither below 100 nor a whole hundred.
            if (!extenso.isEmpty()) {
                // "e" liga o grupo menor que cem ou de centena exata: "mil e um", "mil e duzentos"
                extenso += (grupo < 100 || grupo % 100 == 0) ? " e " : " ";
            }
            // One thousand is written as "mil" alone, never "um mil"; other thousands read like
            // 2000 as "dois mil".
            if (escala == 1 && grupo == 1) {
                extenso += "mil";
            } else if (escala == 0) {
                extenso += escreverCentena(grupo);
            } else {
                extenso += escreverCentena(grupo) + " " + (grupo == 1 ? ESCALAS_SINGULAR[escala] : ESCALAS_PLURAL[escala]);
            }
        }
        return extenso;
    }

    private String escreverCentena(int numero) {
        if (numero == 100) {
            return "cem";
        }
        String centena = CENTENAS[numero / 100];
        int resto = numero % 100;
        if (resto == 0) {
            return centena;
        }
        // 21 gives "vinte e um" and 40 gives "quarenta", while 15 comes straight from UNIDADES as
        // "quinze".
        String dezena = resto < 20 ? UNIDADES[resto]
                : DEZENAS[resto / 10] + (resto % 10 > 0 ? " e " + UNIDADES[resto % 10] : "");
        return centena.isEmpty() ? dezena : centena + " e " + dezena;
    }
}
