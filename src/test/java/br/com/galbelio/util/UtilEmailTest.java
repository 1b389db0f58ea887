/*
 * JUnit 4 checks for UtilEmail against a local GreenMail SMTP server. Each test sends through one
 * of the UtilEmail overloads; receber then waits for the expected number of delivered copies,
 * clears the server and returns one copy. The asserts inspect its sender, recipients, subject and
 * MIME parts. GreenMail keeps one copy per recipient, so the copy count equals all TO, CC and BCC
 * addresses together.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.mail.EmailException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Envia ao GreenMail, que responde em 127.0.0.1:25 pelo nome de UtilEmail.SERVIDOR_SMTP (ver
 * src/test/resources/hosts).
 */
public class UtilEmailTest {
	
	@Rule
	public GreenMailRule servidor = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
	
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();
	
	/** Espera as cópias entregues (uma por destinatário), esvazia o servidor e retorna a primeira. */
	private MimeMessage receber(int copias) throws Exception {
		// Waits up to 5000 ms for the count; purging right after means a later receber in the same
		// test sees only new messages.
		assertTrue(servidor.waitForIncomingEmail(5000, copias));
		MimeMessage[] mensagens = servidor.getReceivedMessages();
		servidor.purgeEmailFromAllMailboxes();
		assertEquals(copias, mensagens.length);
		return mensagens[0];
	}
	
	private static InternetAddress remetente(MimeMessage mensagem) throws Exception {
		return (InternetAddress) mensagem.getFrom()[0];
	}
	
	private static Anexo anexo() {
		Anexo anexo = new Anexo();
		anexo.setNomeArquivo("relatorio.txt");
		anexo.setArquivo("dados".getBytes());
		anexo.setMimeType("text/plain");
		return anexo;
	}
	
	@Test
	public void emailSimples() throws Exception {
		// A comma-separated string yields two TO addresses, hence two copies.
		UtilEmail.enviarEmail("corpo", "Aviso", "a@empresa.example,b@empresa.example");
		MimeMessage mensagem = receber(2);
		assertEquals("Aviso", mensagem.getSubject());
		assertEquals(UtilEmail.EMAIL_ADMISTRADOR_GALBELIO, remetente(mensagem).getAddress());
		assertEquals(2, mensagem.getRecipients(RecipientType.TO).length);
		
		// This overload takes the sender address and name before the body, subject and recipients.
		UtilEmail.enviarEmail("rh@empresa.example", "RH", "corpo", "Ferias", "c@empresa.example");
		assertEquals("rh@empresa.example", remetente(mensagem = receber(1)).getAddress());
		assertEquals("RH", remetente(mensagem).getPersonal());
		
		UtilEmail.enviarEmailEducacional("corpo", "Curso", "d@empresa.example");
		// Two copies arrive for one address because the method adds a second TO recipient of its
		// own, checked below.
		mensagem = receber(2);
		assertEquals("Educação Corporativa", remetente(mensagem).getPersonal());
		assertEquals("educacaocorporativa@empresa.example", ((InternetAddress) mensagem.getRecipients(RecipientType.TO)[1]).getAddress());
	}
	
	@Test
	public void emailComAnexoCopiaECopiaOculta() throws Exception {
		try {
			// Arguments run sender name, sender address, body, subject, TO, CC, BCC and
			// attachments. Three addresses give three copies, and the BCC header is absent from
			// what arrives.
			UtilEmail.enviarEmail("Financeiro", "fin@empresa.example", "corpo", "Relatorio", "a@empresa.example",
					"b@empresa.example", "c@empresa.example", new Anexo[]{anexo()});
			MimeMessage mensagem = receber(3);
			assertEquals("b@empresa.example", ((InternetAddress) mensagem.getRecipients(RecipientType.CC)[0]).getAddress());
			assertNull(mensagem.getRecipients(RecipientType.BCC));
			// Part 1 is the attachment, whose name and content match anexo().
			MimeMultipart partes = (MimeMultipart) mensagem.getContent();
			assertEquals("relatorio.txt", partes.getBodyPart(1).getFileName());
			assertEquals("dados", GreenMailUtil.getBody(partes.getBodyPart(1)));
			
			UtilEmail.enviarEmail("corpo", "Relatorio", "a@empresa.example", new Anexo[]{anexo()});
			assertEquals(UtilEmail.EMAIL_ADMISTRADOR_GALBELIO, remetente(receber(1)).getAddress());
			// A null attachment array is accepted here, and the sender becomes a fixed address.
			UtilEmail.enviarEmailComunicadosCCO("corpo", "Comunicado", "a@empresa.example", null);
			assertEquals("cco@empresa.example", remetente(receber(1)).getAddress());
		} finally {
			// Runs even when an assertion fails, deleting a file with the attachment's name from
			// the working directory.
			new File("relatorio.txt").delete();
		}
	}
	
	@Test
	public void emailHtmlComImagemInlineEAnexo() throws Exception {
		File imagem = pasta.newFile("logo.png");
		Files.write(imagem.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		EmailImagemInline logo = new EmailImagemInline();
		logo.setId("logo");
		logo.setUrl(imagem.toURI().toURL());
		Email email = new Email();
		email.setAssunto("Boletim");
		email.setTexto("<img src=\"cid:logo\">");
		email.setEmailHtml(true);
		email.setDestinatarios(Arrays.asList("a@empresa.example"));
		email.setCopiaOculta(Arrays.asList("b@empresa.example"));
		email.setImagensInLine(Arrays.asList(logo));
		email.setAnexos(Arrays.asList(anexo()));
		UtilEmail.enviarEmail(email);
		
		MimeMessage mensagem = receber(2);
		assertEquals("Boletim", mensagem.getSubject());
		// An HTML body with an inline image arrives as multipart/related: the HTML first, then the
		// image whose Content-ID matches cid:logo, then the attachment. The BCC address accounts
		// for the second copy.
		assertTrue(mensagem.getContentType().startsWith("multipart/related"));
		MimeMultipart partes = (MimeMultipart) mensagem.getContent();
		assertTrue(partes.getBodyPart(0).getContentType().startsWith("text/html"));
		assertEquals("<logo>", partes.getBodyPart(1).getHeader("Content-ID")[0]);
		assertEquals("relatorio.txt", partes.getBodyPart(2).getFileName());
	}
	
	@Test
	public void mainEnviaTesteDoAdministrador() throws Exception {
		// main sends a fixed test message with the subject teste to two TO addresses.
		UtilEmail.main(new String[0]);
		MimeMessage mensagem = receber(2);
		assertEquals("teste", mensagem.getSubject());
		assertEquals(UtilEmail.NOME_ADMINISTRADOR_GALBELIO, remetente(mensagem).getPersonal());
		assertEquals("destinatario2@correio.example", mensagem.getRecipients(RecipientType.TO)[1].toString());
	}
	
	@Test
	public void emailHtmlPeloTransporte() throws Exception {
		UtilEmail.enviarEmailHtml("<b>oi</b>", "Html", "a@empresa.example,b@empresa.example");
		MimeMessage mensagem = receber(2);
		assertTrue(mensagem.getContentType().startsWith("text/html"));
		assertEquals(UtilEmail.NOME_ADMINISTRADOR_GALBELIO, remetente(mensagem).getPersonal());
		
		// The fourth argument replaces the default sender name.
		UtilEmail.enviarEmailHtml("<b>oi</b>", "Html", "a@empresa.example", "Diretoria");
		assertEquals("Diretoria", remetente(receber(1)).getPersonal());
		
		// With the server stopped the send must fail, raising a commons-email EmailException that
		// wraps the JavaMail MessagingException.
		servidor.stop();
		try {
			UtilEmail.enviarEmailHtml("<b>oi</b>", "Html", "a@empresa.example");
			fail();
		} catch (EmailException ex) {
			assertTrue(ex.getCause() instanceof MessagingException);
		}
	}
}
