<html>
<head><title>Ficha de producto</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Producto <c:out value="${producto.codigo}"/></h1>
<p>EAN: <c:out value="${producto.codigoean}"/></p>
<form action="fichaProducto.do?CODIGO=${producto.codigo}" method="post">
  Descripción: <input type="text" name="value(DESCRIPCION)" value="<c:out value='${producto.descripcion}'/>"/><br/>
  Cantidad: <input type="text" name="value(CANTIDAD)" value="${producto.cantidad}"/><br/>
  Lote: <input type="checkbox" name="value(LOTE)" value="1" <c:if test="${producto.lote == '1'}">checked</c:if>/><br/>
  Stock mínimo: <input type="text" name="value(STOCKMIN)" value="${producto.stockMin}"/><br/>
  Código de compras: <input type="text" name="value(CODIGO_COMPRAS)" value="<c:out value='${producto.codigoCompras}'/>"/><br/>
  Unidades: <input type="text" name="value(UNIDADES)" value="<c:out value='${producto.unidades}'/>"/><br/>
  <button type="submit" name="metodo" value="UPDATE">Guardar</button>
  <button type="submit" name="metodo" value="DELETE">Borrar</button><br/>
  Etiquetas: <input type="text" name="value(CANTIDADETIQUETAS)" value="1"/>
  <button type="submit" name="metodo" value="IMPRIMIR">Imprimir etiquetas</button>
</form>
<p><a href="${empty volver ? 'producto' : volver}.do">Volver</a></p>
</body>
</html>
