<html>
<head><title>Salida de productos</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Salida de productos</h1>
<form action="salidaProducto.do" method="post">
  <input type="hidden" name="obtenerDesc" value="1"/>
  Ubicación (EAN): <input type="text" name="value(COD_UBICACION)" value="<c:out value='${inventario.codEanUbicacion}'/>"/> <c:out value="${ubicacion.descripcion}"/><br/>
  Producto (EAN): <input type="text" name="value(COD_PRODUCTO)" value="<c:out value='${inventario.codEanProducto}'/>"/> <c:out value="${producto.descripcion}"/><br/>
  Cantidad: <input type="text" name="value(CANTIDAD)"/><br/>
  <input type="submit" value="Aceptar"/>
</form>
</body>
</html>
