package es.ixveren.action;

import es.ixveren.dto.User;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.utility.ConexionBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class InventarioAction extends GenericoAction{

	  public ActionForward execute(ActionMapping mapping, ActionForm form,
			  HttpServletRequest request, HttpServletResponse response)
	      throws Exception {
		  
		DynaActionForm registerForm = (DynaActionForm) form;
		String lStrResult = "ok";

		String login = (String) registerForm.get("login");
		String pass = (String) registerForm.get("pass");
		
		User user = new User();
		user.setLogin(login.toUpperCase());
		user.setPass(pass);
		
		String lStrAdmin = "";
							
		lStrResult = this.validarUsuario(user);
		
		//Comprobamos si es Administrador
		if("ADMINISTRADOR".equals(user.getLogin().toUpperCase().toString()))
			lStrAdmin =  "administrador";
		
		request.setAttribute("administrador", lStrAdmin);
		if("ok".equals(lStrResult))
			request.getSession().setAttribute("registerUser",user);
		else
			request.getSession().removeAttribute("registerUser");

	    return mapping.findForward(lStrResult);
  }
	  
	  
	  public String validarUsuario(User user) throws ApplicationException {
			String lStrResult = "ok";
			User lObjAux = new User();
			Connection con = null;
			//Creo un PreparedStatement para realizar la consulta
			PreparedStatement statement = null;
			
			try {
				//Conexion
				con = ConexionBD.obtieneConexion();
				
				//Realizamos una serie de "IF" para comprobar que los campos están
				// rellenos (Login y Password) y verificar que existen en la BBDD
				if(user.getLogin() == null || user.getLogin().length() == 0){
					lStrResult = "ERROR1";
				} 
								
				if(user.getPass() != null && user.getPass().length() != 0){
					
				if(user.getLogin() != null){
					//Hacemos la primera consulta en la que pasamos el login, y obtenemos el pass
					statement = con.prepareStatement("SELECT * FROM USUARIO WHERE USER = ?");
					statement.setString(1, user.getLogin());
					// Lanzo la consulta al sistema
					ResultSet rs = statement.executeQuery();
						
					//Compruebo si la consulta ha tenido Resultados
					if(rs.next()){
						//El usuario existe
						lObjAux.setLogin(rs.getString("USER"));
						lObjAux.setPass(rs.getString("PASS"));
					}
					else{
						//El usuario no existe
						lStrResult = "ERROR3";
					}
									
					//Verificamos la contraseña de la persona que ha intentado entrar
					if(user.getPass().equals(lObjAux.getPass())){
						System.out.println("Login correcto");	
					} 
					else{
						lStrResult = "ERROR4";
					}
					
					rs.close();	
				}
				}else
					lStrResult = "ERROR2"; 
			} 
			catch(ClassNotFoundException e) {
				lStrResult = "ERROR";
				e.printStackTrace();
			}
			catch(SQLException e) {
				lStrResult = "ERROR";
				e.printStackTrace();
			}catch (Exception e){
				lStrResult = "ERROR";
				e.printStackTrace();
			}finally{
				try {
					if (statement != null)
						statement.close();
					if (con != null)
						con.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			return lStrResult;
		}
}
