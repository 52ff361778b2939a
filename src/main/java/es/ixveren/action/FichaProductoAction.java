package es.ixveren.action;

import es.ixveren.delegate.ProductoDelegate;
import es.ixveren.dto.Producto;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.ProductoDaoException;
import es.ixveren.struts.forms.FormularioMAP;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FichaProductoAction extends GenericoAction{
	
	
	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) 
	throws Exception {
		
		//Cadena de salida
		String lStrResult = "ok";
		
		// Si no esta registrado, no hace nada
		if(request.getSession().getAttribute("registerUser") == null){
			return mapping.findForward("inicio");
		}
			
		//cogemos el formulario
		FormularioMAP lObjFormulario = (FormularioMAP)form;
				
		// nuevo objeto producto
		Producto lObjProducto = new Producto();
			
				try{
					// creamos un delegate de productos
					ProductoDelegate productoDelegate = new ProductoDelegate();
					
					if(request.getParameter("CODIGO") != null){
						
							lObjProducto = productoDelegate.getRegistro(request.getParameter("CODIGO"));
						
					}
					
					if (request.getParameter("metodo")!= null){
						// la forma para pasar a lStrResult la action dependera del metodo que se utilice
						String lStrMetodo = request.getParameter("metodo");
												
						if (lObjFormulario.getValue("CODIGO") != null && lObjFormulario.getValue("CODIGO") != ""){
							// cogemos el codigo
							lObjProducto.setCodigo((String)lObjFormulario.getValue("CODIGO"));
						}
						
						
						if (lObjFormulario.getValue("CODIGOEAN") != null && lObjFormulario.getValue("CODIGOEAN") != ""){
							// cogemos el codigo EAN
							lObjProducto.setCodigoean((String)lObjFormulario.getValue("CODIGOEAN"));
						}
						
						if (lObjFormulario.getValue("DESCRIPCION") != null && lObjFormulario.getValue("DESCRIPCION") != ""){
							// cogemos la descripcion
							lObjProducto.setDescripcion((String)lObjFormulario.getValue("DESCRIPCION"));
						}
						else{
							lObjProducto.setDescripcion("");
						}
						
						if (lObjFormulario.getValue("CANTIDAD") != null && !"".equals(lObjFormulario.getValue("CANTIDAD"))){
							// cogemos la cantidad
							lObjProducto.setCantidad(Integer.valueOf((String)lObjFormulario.getValue("CANTIDAD")));
						}
						else{
							lObjProducto.setCantidad(1);
						}
						
						if (lObjFormulario.getValue("UNIDADES") != null && lObjFormulario.getValue("UNIDADES") != ""){
							// cogemos las unidades
							lObjProducto.setUnidades((String)lObjFormulario.getValue("UNIDADES"));
						}
						
						// cogemos el lote
						if (lObjFormulario.getValue("LOTE") != null && lObjFormulario.getValue("LOTE") != ""){
							lObjProducto.setLote((String)lObjFormulario.getValue("LOTE"));
						}
						else{
							lObjProducto.setLote("0");
						}
						
						//cogemos el codigo de compras
						if (lObjFormulario.getValue("CODIGO_COMPRAS") != null && lObjFormulario.getValue("CODIGO_COMPRAS") != ""){
							lObjProducto.setCodigoCompras((String)lObjFormulario.getValue("CODIGO_COMPRAS"));
						}
						else{
							lObjProducto.setCodigoCompras("");
						}
						
						//cogemos el stock minimo
						if (lObjFormulario.getValue("STOCKMIN") != null && !"".equals(lObjFormulario.getValue("STOCKMIN"))){
							lObjProducto.setStockMin(Integer.valueOf((String)lObjFormulario.getValue("STOCKMIN")));
						}
						
						if("UPDATE".equals(lStrMetodo)){
							// actualizamos
							lStrResult = update(lObjProducto);
						}
						
						if("DELETE".equals(lStrMetodo)){
							// borramos
							lStrResult = delete(lObjProducto);
						}
						if("IMPRIMIR".equals(lStrMetodo)){
							
							int lIntCantidad = 1;
							
							if (lObjFormulario.getValue("CANTIDADETIQUETAS") != null && !"".equals(lObjFormulario.getValue("CANTIDADETIQUETAS"))){
								lIntCantidad = Integer.valueOf((String)lObjFormulario.getValue("CANTIDADETIQUETAS"));
							}
							//imprimimos las etiquetas con el servlet de reportes
							lStrResult = imprimirEtiqueta(lObjProducto, lIntCantidad, request, response);
							
						}
					}
					
				
			        // si se recibe una ApplicationException...
			        } catch (ApplicationException e) {
			            // lo mostramos por la consola
			            lStrResult = "ERROR";
			            e.printStackTrace();
			        } catch (Throwable e) {
			            // lo mostramos por la consola
			            lStrResult = "ERROR";
			            e.printStackTrace();
			        }
				
					// enviamos el producto como atributo para recuperarlo en el jsp
					request.setAttribute("producto", lObjProducto);
					String lStrVolver = "";
					
					if(request.getParameter("volver") != null){
						lStrVolver = request.getParameter("volver");						
					}
					
					
					request.setAttribute("volver", lStrVolver);
					
					// accion actual
					request.setAttribute("action_actual", request.getRequestURI().substring(16, request.getRequestURI().length()-3));
				
		return mapping.findForward(lStrResult);
		
	}
	
	public String update(Producto pObjPU){
		
		try{
			// creamos un delegate de productos		
			ProductoDelegate lObjProductoDelegate = new ProductoDelegate();
			
			lObjProductoDelegate.update(pObjPU);
			return "SUCCESS";
			
        // si se recibe una ApplicationException...
        } catch (ApplicationException e) {
            // lo mostramos por la consola
        	e.printStackTrace();
        	return "ERROR";
        // si se recibe una ProductoDaoException...
        } catch (ProductoDaoException e) {
            // lo mostramos por la consola
            e.printStackTrace();
            return "ERROR";
        } catch (Exception e) {
            // lo mostramos por la consola
            e.printStackTrace();
            return "ERROR";
        }	
	}
	
	public String delete(Producto pObjProducto){
		try{
			// creamos un delegate de productos		
			ProductoDelegate lObjProductoDelegate = new ProductoDelegate();
			
			lObjProductoDelegate.delete(pObjProducto.getCodigo());
			return "SUCCESS";
			
        // si se recibe una ApplicationException...
        } catch (ApplicationException e) {
            // lo mostramos por la consola
        	e.printStackTrace();
        	return "ERROR";
        // si se recibe una ProductoDaoException...
        } catch (ProductoDaoException e) {
            // lo mostramos por la consola
            e.printStackTrace();
            return "ERROR";
        } catch (Exception e) {
            // lo mostramos por la consola
            e.printStackTrace();
            return "ERROR";
        }	
	}
	
	public String imprimirEtiqueta(Producto pObjProducto, int pIntCantidad, HttpServletRequest request,
			HttpServletResponse response){
		try {
			//nuevo servlet
			ServletReporteEtiquetaProducto reporte = new ServletReporteEtiquetaProducto();
			for(int i = 0; i< pIntCantidad; i++){
				//un documento por cada etiqueta
				reporte.doGet(pObjProducto, request,response);
				
			}
			return "ok";
		} catch (ServletException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return "ERROR";
		
	}
	
}
