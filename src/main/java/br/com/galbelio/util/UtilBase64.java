/*
 * Converts bytes to Base64 text and back with the JDK-internal sun.misc encoder and decoder; a
 * decoding IOException yields null instead of an exception.
 */
package br.com.galbelio.util;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class UtilBase64 {    
       
    public static String gerarBase64(byte[] binario){
        return new BASE64Encoder().encode(binario);
    }
    
    public static byte[] decodificarBase64(String base64){
        try {
            return new BASE64Decoder().decodeBuffer(base64);
        } catch (IOException ex) {
            return null;
        }
    }
}
