/*
 * Builds and sends email through SMTP, with one host shared by every path. Most overloads fill in
 * a default sender and funnel into the eight-argument enviarEmail, which uses Apache Commons Email
 * and writes attachments to disk before attaching them. enviarEmail(Email) assembles its own MIME
 * multipart so HTML bodies can carry inline images and in-memory attachments. enviarEmailHtml
 * skips Commons Email and drives a JavaMail Session and Transport directly. Recipient lists given
 * as strings are split on commas.
 */
package br.com.galbelio.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.URLDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.MultiPartEmail;

public class UtilEmail {
	
	/**
	 * The host is used by all three sending paths; the user and password below are read only by
	 * enviarEmailHtml, as session properties.
	 */
	public static final String SERVIDOR_SMTP = "smtp.empresa.example";
	public static final String USUARIO_SMTP = "usuario.smtp";
	public static final String SENHA_SMTP = "CHANGE_ME";
	
	/**
	 * Used by enviarEmailHtml as the fixed From address and default display name.
	 */
	public static final String EMAIL_ADMISTRADOR_GALBELIO = "administrador@empresa.example";
	public static final String NOME_ADMINISTRADOR_GALBELIO = "Administrador";
	
	/**
	 * 
	 * @param assunto
	 * @param texto
	 * @param destinatarios (Separados por virgula)
	 * @throws EmailException
	 */
	public static void enviarEmail(String emailRemetente, String nomeRemetente, String texto, String assunto, String destinatarios) throws EmailException{
		// The address comes first in this overload's parameters but second in the six-argument
		// one, so the two are swapped here to match.
		enviarEmail(nomeRemetente, emailRemetente, texto, assunto, destinatarios, null);
	}
	
	/**
	 * 
	 * @param assunto
	 * @param texto
	 * @param destinatarios (Separados por virgula)
	 * @throws EmailException
	 */
	public static void enviarEmail(String texto, String assunto, String destinatarios) throws EmailException{
		// With null as the fourth argument, the only four-parameter overload is the Anexo[] one,
		// so the message goes out from the Administrador sender with no attachments.
		enviarEmail(texto, assunto, destinatarios, null);
	}
	
	public static void enviarEmailEducacional(String texto, String assunto, String destinatarios) throws EmailException{
		if(!destinatarios.contains("educacaocorporativa@empresa.example")){
			destinatarios += ",educacaocorporativa@empresa.example";
		}
		enviarEmail("Educação Corporativa", "educacaocorporativa@empresa.example", texto, assunto, destinatarios, null);
	}
	
	public static void enviarEmailComunicadosCCO(String texto, String assunto, String destinatarios, Anexo anexos[]) throws EmailException{
		enviarEmail("Comunicados CCO", "cco@empresa.example", texto, assunto, destinatarios, anexos);
	}
	
	public static void enviarEmail(String texto, String assunto, String destinatarios, Anexo anexos[]) throws EmailException{
		enviarEmail("Administrador", "administrador@empresa.example", texto, assunto, destinatarios, anexos);
	}
	
	/**
	 * 
	 * @param assunto
	 * @param texto
	 * @param destinatarios (Separados por virgula)
	 * @param anexos (anexos os quais serão enviados)
	 * @throws EmailException
	 */
	public static void enviarEmail(String nomeRemetente, String emailRemetente, String texto, String assunto,
			String destinatarios, Anexo[] anexos) throws EmailException {
		enviarEmail(nomeRemetente, emailRemetente, texto, assunto, destinatarios, null, null, anexos);
	}
	
	/**
	 * Builds a MultiPartEmail in ISO-8859-1 from comma-separated To, Cc and Bcc lists and sends
	 * it; copia, copiaOculta and anexos may each be null and are then skipped.
	 */
	public static void enviarEmail(String nomeRemetente, String emailRemetente, String texto, String assunto,
			String destinatarios, String copia, String copiaOculta, Anexo anexos[]) throws EmailException {
	    MultiPartEmail email = new MultiPartEmail();
	    email.setCharset("ISO-8859-1");
	    email.setHostName(SERVIDOR_SMTP);        
	    // StringTokenizer drops empty tokens, so "a@x,,b@y" yields two recipients; surrounding
	    // spaces are kept as part of the address. Each address is also used as its own display
	    // name.
	    StringTokenizer st = new StringTokenizer(destinatarios, ",");
	    String token;
	    while(st.hasMoreTokens()){
	    	token = st.nextToken();
	    	email.addTo(token, token);
	    }
	    
	    if(copia != null){
	    	st = new StringTokenizer(copia, ",");
		    while(st.hasMoreTokens()){
		    	token = st.nextToken();
		    	email.addCc(token, token);
		    }
	    }
	    
	    if(copiaOculta != null){
	    	st = new StringTokenizer(copiaOculta, ",");
		    while(st.hasMoreTokens()){
		    	token = st.nextToken();
		    	email.addBcc(token, token);
		    }
	    }
	    
	    email.setFrom(emailRemetente, nomeRemetente);
	    email.setSubject(assunto);
	    
	    if(anexos != null){
	    	for(Anexo anexo : anexos){
	    		EmailAttachment anexoRelatorio = new EmailAttachment();
	    		anexoRelatorio.setName(anexo.getNomeArquivo());
	            anexoRelatorio.setDisposition(EmailAttachment.ATTACHMENT);
	            anexoRelatorio.setDescription(anexo.getNomeArquivo());
	            // Grava o anexo em disco para que seja anexado pelo caminho do arquivo
	            String caminhoAnexo = new File(anexo.getNomeArquivo()).getName();
	            try(FileOutputStream file = new FileOutputStream(new File(caminhoAnexo))){
	            	file.write(anexo.getArquivo());
	            	file.flush();
	            }catch (Exception ex) {
					 // A failed write is printed and stops the send, so no missing or partial file
					 // is attached.
					 System.out.println(ex.getMessage());
					 throw new EmailException(ex);
				}
	            // The attachment is referenced by this path, so the file has to exist before the
	            // message is sent.
	            anexoRelatorio.setPath(caminhoAnexo);
	            email.attach(anexoRelatorio);
	    	}
	    }
	    
	    email.setMsg(texto);
	    try{
	        // Send failures have their stack trace printed and are then rethrown unchanged to the
	        // caller.
	        email.send();	        
	    }catch(EmailException ex){
	    	ex.printStackTrace();
	    	throw ex;
	    }
	}
	
	/**
	 * Unlike the string overloads, this one builds the MIME tree itself in UTF-8: the text body
	 * first, then inline images, then attachments, all in one multipart that replaces Commons
	 * Email's own content.
	 */
	public static void enviarEmail(Email email) throws EmailException, MessagingException, MalformedURLException, IOException {
	    MultiPartEmail multiPartEmail = new MultiPartEmail();
	    multiPartEmail.setCharset("UTF-8");
	    multiPartEmail.setHostName(SERVIDOR_SMTP);
	    multiPartEmail.setSubject(email.getAssunto());
	    multiPartEmail.setFrom(email.getEmailRemetente(), email.getNomeRemetente());
	    
	    // Create the message part 
	    BodyPart messageBodyPart = new MimeBodyPart();
	    // Fill the message
	    MimeMultipart mimePart;
	    if(email.isEmailHtml()){
	    	// The "related" subtype lets the HTML refer to the inline images added below; plain
	    	// text uses the default mixed multipart.
	    	mimePart = new MimeMultipart("related");
	    	messageBodyPart.setContent(email.getTexto(), "text/html;charset=utf-8");
	    }else{
	    	mimePart = new MimeMultipart();
	    	messageBodyPart.setContent(email.getTexto(), "text/plain;charset=utf-8");
	    }
	    mimePart.addBodyPart(messageBodyPart);
	    
	    for(String destinatario : email.getDestinatarios()){
	    	// Addresses are added without a display name, unlike the string-based overload.
	    	multiPartEmail.addTo(destinatario);
	    }
	    
	    // No null check is made here, unlike for images and attachments.
	    for(String copiaOculta : email.getCopiaOculta()){
	    	multiPartEmail.addBcc(copiaOculta);
	    }
	    
	    if(email.getImagensInLine() != null){
	    	for(EmailImagemInline imagem : email.getImagensInLine()){
	    		 messageBodyPart = new MimeBodyPart();	    		 
	    		 // The image is loaded from its URL, and that source also supplies the part's
	    		 // Content-Type.
	    		 DataSource urlDataSource = new URLDataSource(imagem.getUrl());
	    		 messageBodyPart.setDataHandler(new DataHandler(urlDataSource));
	    		 messageBodyPart.setHeader("Content-Type", urlDataSource.getContentType());
	    		 // Content-ID values are wrapped in angle brackets, so an image with id "logo" is
	    		 // reached from the HTML as cid:logo.
	    		 messageBodyPart.setHeader("Content-ID", "<" + imagem.getId() + ">"); 
	    		 mimePart.addBodyPart(messageBodyPart); 
	    	}
	    }
	    
	    if(email.getAnexos() != null){
	    	for(Anexo anexo : email.getAnexos()){
		    	BodyPart attachmentBodyPart = new MimeBodyPart();
	            // The attachment bytes stay in memory with the caller's MIME type; nothing is
	            // written to disk on this path.
	            DataSource source = new ByteArrayDataSource(anexo.getArquivo(), anexo.getMimeType());
	            attachmentBodyPart.setDataHandler(new DataHandler(source));
	            attachmentBodyPart.setFileName(anexo.getNomeArquivo());
	            mimePart.addBodyPart(attachmentBodyPart);
	    	}
	    }
	    // The multipart replaces the content Commons Email would build, so setMsg is not used on
	    // this path.
	    multiPartEmail.setContent(mimePart);	    
	    multiPartEmail.send();
	}
	
	public static void enviarEmailHtml(String texto, String assunto, String destinatarios) throws EmailException{
		enviarEmailHtml(texto, assunto, destinatarios, null);
	}
	
	/**
	 * Sends an HTML-only message with plain JavaMail; the From address is always the
	 * administrator's, and nomeRemetente only changes the display name.
	 */
	public static void enviarEmailHtml(String texto, String assunto, String destinatarios, String nomeRemetente) throws EmailException{
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.host", SERVIDOR_SMTP);
		props.setProperty("mail.user", USUARIO_SMTP);
		props.setProperty("mail.password", SENHA_SMTP);
		 
		if (nomeRemetente == null) {
			nomeRemetente = NOME_ADMINISTRADOR_GALBELIO;
		}
		
		// getDefaultInstance returns the JVM-wide shared session, so these properties only take
		// effect when it is created for the first time.
		Session mailSession = Session.getDefaultInstance(props, null);
		// Debug mode prints the SMTP exchange to standard output.
		mailSession.setDebug(true);
		Transport transport = null;
		try {
			transport = mailSession.getTransport();
			MimeMessage message = new MimeMessage(mailSession);
			message.setSubject(assunto, "utf-8");
			message.setFrom(new InternetAddress(EMAIL_ADMISTRADOR_GALBELIO, nomeRemetente));
			message.setContent(texto, "text/html;charset=utf-8");
			message.setDisposition("inline");
			StringTokenizer st = new StringTokenizer(destinatarios, ",");
			String token;
			while (st.hasMoreTokens()) {
				token = st.nextToken();
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(token));
			}
			transport.connect();
			// Only the To recipients are passed, and they are the only kind this method adds.
			transport.sendMessage(message, message.getRecipients(Message.RecipientType.TO));
			// Close is reached only when sending succeeds.
			transport.close();
		} catch (UnsupportedEncodingException ex) {
			Logger.getLogger(UtilEmail.class.getName()).log(Level.SEVERE, null, ex);
			throw new EmailException(ex);
		} catch (NoSuchProviderException ex) {
			Logger.getLogger(UtilEmail.class.getName()).log(Level.SEVERE, null, ex);
			throw new EmailException(ex);
		} catch (MessagingException ex) {
			Logger.getLogger(UtilEmail.class.getName()).log(Level.SEVERE, null, ex);
			throw new EmailException(ex);
		}
	}
	
	/**
	 * A manual check that sends a plain-text message to two addresses through enviarEmail(Email).
	 */
	public static void main(String[] args) {		
		try {
			Email e = new Email();
			e.setAssunto("teste");
			e.setTexto("test");
			
			List<String> destinatarios = new ArrayList<String>();
			destinatarios.add("destinatario1@empresa.example");
			destinatarios.add("destinatario2@correio.example");
			
			e.setDestinatarios(destinatarios);
			
			UtilEmail.enviarEmail(e);
		} catch (EmailException ex) {
			Logger.getLogger(UtilEmail.class.getName()).log(Level.SEVERE, null, ex);
		} catch (MessagingException ex) {
			Logger.getLogger(UtilEmail.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(UtilEmail.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
		
    
}
