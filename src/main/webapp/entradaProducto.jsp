<html>
<head><title>Entrada de productos</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Entrada de productos</h1>
<form action="entradaProducto.do" method="post">
  <input type="hidden" name="obtenerDesc" value="1"/>
  Ubicación (EAN): <input type="text" name="value(COD_UBICACION)" value="<c:out value='${inventario.codEanUbicacion}'/>"/> <c:out value="${ubicacion.descripcion}"/><br/>
  Producto (EAN): <input type="text" name="value(COD_PRODUCTO)" value="<c:out value='${inventario.codEanProducto}'/>"/> <c:out value="${producto.descripcion}"/><br/>
  Cantidad: <input type="text" name="value(CANTIDAD)"/><br/>
  <input type="submit" value="Aceptar"/>
</form>
</body>
</html>
