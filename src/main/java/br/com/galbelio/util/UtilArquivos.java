/*
 * Moves file contents between disk, classpath resources, JDBC blobs and byte arrays. The writers
 * create the target directory with a single mkdir when it is absent, delete any existing file of
 * the same name, then write and close the stream in a finally block. salvarArquivoEmDisco names
 * its file with an extension guessed from the content through obterExtensaoArquivo and
 * obterContentTypeArquivo. criarArquivoEmDisco and the two-argument apagarArquivoEmDisco always
 * use a .jpg suffix, so those two pair with each other.
 */
package br.com.galbelio.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

//Não terá verificação do tipo de arquivo criado ou a ser removido.
public class UtilArquivos {
    
    public static byte[] lerArquivo(File file) throws IOException {
        // The buffer is sized from file.length() cast to int, and one read call is made into it;
        // the stream is closed in finally even when read throws.
        byte[] retorno = new byte[(int) file.length()];
        FileInputStream inputStream = new FileInputStream(file);
        
        try{
            inputStream.read(retorno);
        }finally{
            inputStream.close();
        }        
        return retorno;
    }    
    
    /** Lê o arquivo texto da fonte especificada */
    public static String lerArquivoTexto(InputStream input)  throws IOException  {    
        StringBuilder texto = new StringBuilder();        
                
        try(InputStreamReader reader = new InputStreamReader(input)){
            try(BufferedReader buffer = new BufferedReader(reader)){                
                // Reads to the end of the stream. Line breaks are dropped, so lines are joined
                // with no separator.
                String linha;
                while ((linha = buffer.readLine()) != null) {
                    texto.append(linha);
                }                
            }
        }        
        return texto.toString();
    }
    
    public static void criarArquivoEmDisco(byte[] arquivo, String nomeDoArquivo, String caminho) throws FileNotFoundException, IOException {
        
        if(!(new File(caminho).exists())){
            File dir = new File(caminho);  
            dir.mkdir();
        }
        // The .jpg suffix is added whatever the bytes contain, so name "foto" with path "/tmp/img"
        // gives "/tmp/img/foto.jpg".
        File file = new File(caminho + "/"+nomeDoArquivo.concat(".jpg"));
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try{
            fos.write(arquivo);
        }finally{
            fos.close();
        }
    }
    
    //Se não tiver a extensao na Stream, não tera no nome do arquivo tbem.
    public static String salvarArquivoEmDisco(byte[] arquivo, String nomeDoArquivo, String caminho) throws FileNotFoundException, IOException {
               
        String extensao = obterExtensaoArquivo(arquivo);
        
        if(!(new File(caminho).exists())){
            File dir = new File(caminho);
            dir.mkdir();
        }
        
        StringBuilder sbCaminho = new StringBuilder(caminho);
        sbCaminho.append("/").append(nomeDoArquivo);
        
        // The extension is the MIME subtype, so image/png gives png. It is appended only when the
        // name does not already contain that text anywhere, and nothing is appended when the type
        // cannot be guessed.
        if((extensao != null) &&  (!nomeDoArquivo.contains(extensao))){
            sbCaminho.append(".").append(extensao);
        }
        
        File file = new File(sbCaminho.toString());
        
        if(file.exists()){
            file.delete();
        }

        FileOutputStream fos = new FileOutputStream(file);
        try{
            fos.write(arquivo);
        }finally{
            fos.close();
        }
        
        return file.getAbsolutePath();
    }
    
    public static void apagarArquivoEmDisco(String nomeDoArquivo, String caminho) throws FileNotFoundException, IOException {
        // Rebuilds the same .jpg path that criarArquivoEmDisco writes; a missing file is left
        // alone with no error.
        File file = new File(caminho + "/"+nomeDoArquivo.concat(".jpg"));
        if(file.exists()){
            file.delete();
        }
    }
    
    public static void apagarArquivoEmDisco(String caminho) throws FileNotFoundException, IOException {
        File file = new File(caminho);
        if(file.exists()){
            file.delete();
        }
    }
    
    /** Apaga o arquivo com o caminho completo especificado */
    public static void removerArquivo(String caminhoCompleto){      
        File file = new File(caminhoCompleto);
        if(file.exists()){
            file.delete();
        }    
    }  
    
    public static String lerArquivoSQL(String nomeArquivo, Class<?> classeDAO) throws IOException {
        String sql = "";
        
        InputStream input = null;
        InputStreamReader reader = null;
        BufferedReader buffer = null;
        
        try {
            //Classe (neste caso o DAO) deve estar no mesmo pacote do arquivo SQL
            input = classeDAO.getResourceAsStream(nomeArquivo);
            reader = new InputStreamReader(input);
            buffer = new BufferedReader(reader);

            // Reads while the reader reports data ready. Each kept line is prefixed with a space
            // so words from adjacent lines do not merge, which also makes the result start with a
            // space.
            while (buffer.ready()) {
                String linha = buffer.readLine();

                // Only lines that start with # or -- in the very first column are skipped;
                // indented comments and trailing -- comments stay in the SQL.
                if (linha.startsWith("#") || linha.startsWith("--")) {
                    continue;
                }

                sql += " " + linha;
            }
        } finally {
            // Closes from the outermost wrapper inward. Each close is guarded because a failure
            // while opening can leave the later wrappers null.
            if (buffer != null) {
                buffer.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (input != null) {
                input.close();
            }
        }
        return sql;
    }    
    
    /** Este método foi criado para evitar que um nome de arquivo contenha os caracteres inválidos citado abaixo:
     * <p>\ / : * ? " < > |</p>
     * @param nome Nome do arquivo a ser normalizado.
     * @return Nome normalizado.
     */
    public static String normalizarNome(String nome){
        // Pipe, backslash and slash become hyphens, and the other listed characters become spaces,
        // so "a/b:c?" gives "a-b c ".
        nome = nome.replaceAll("[|\\\\/]","-");
        nome = nome.replaceAll("[*:\"><?]", " ");
        return nome;
    }
    
    /**
     * Obter ByteArray de uma coluna blob
     * @param rs ResultSet com os dados a obter
     * @param coluna Nome da coluna blob
     * @return ByteArray
     * @throws IOException 
     */
    public static byte[] getByteArrayFromBlob(ResultSet rs, String coluna) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        byte[] buf = new byte[1024];  
        Blob blob = null;

        try {
            blob = rs.getBlob(coluna); 

            InputStream inputStream = blob.getBinaryStream();  
            int n;  
            // Copies in 1024-byte chunks until read returns -1. An SQLException is logged at
            // SEVERE and answered with null, while an IOException from the stream propagates.
            while ((n = inputStream.read(buf)) >= 0) {  
                baos.write(buf, 0, n);  
            }  
            inputStream.close();

            return baos.toByteArray();
        } catch (SQLException ex) {
            Logger.getLogger(UtilArquivos.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
    
    public static String obterContentTypeArquivo(byte[] arquivo) throws IOException {
        InputStream is = new ByteArrayInputStream(arquivo);
        // guessContentTypeFromStream inspects only the leading bytes, using mark and reset, which
        // ByteArrayInputStream supports. It returns null for unrecognised content.
        String mimeType = URLConnection.guessContentTypeFromStream(is);
        
        return mimeType;
    }
    
    public static String obterExtensaoArquivo(byte[] arquivo) throws IOException {
         String contentType = obterContentTypeArquivo(arquivo);
         
         // A null content type passes through as null; otherwise everything after the last slash
         // is returned.
         return contentType != null ? contentType.substring(contentType.lastIndexOf("/") + 1) : contentType;
    }
}
