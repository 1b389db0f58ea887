/*
 * Substituto do sun.misc.BASE64Encoder do JDK 8, que o JDK deixou de ter depois do Java 8.
 * Só o membro que UtilBase64 chama; o trabalho é repassado a java.util.Base64.
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {

    /**
     * Codifica os bytes em Base64.
     *
     * @param dados bytes a codificar
     * @return texto em Base64
     */
    public String encode(byte[] dados) {
        // Unlike JDK 8's encoder, no line breaks.
        return Base64.getEncoder().encodeToString(dados);
    }
}
