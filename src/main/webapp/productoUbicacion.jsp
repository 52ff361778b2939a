<html>
<head><title>Productos y ubicaciones</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Productos y ubicaciones</h1>
<form action="productoUbicacion.do" method="get">
  Buscar: <input type="text" name="BUSQUEDA" value="<c:out value='${busqueda}'/>"/>
  Ordenar por: <select name="CAMPO_ORDEN"><option value="">-</option><option>CODIGO</option><option>DESCRIPCION</option></select>
  <select name="ORDEN"><option>ASC</option><option>DESC</option></select>
  <button type="submit">Buscar</button>
  <button type="submit" name="metodo" value="IMPRIMIR">PDF de productos</button>
  <button type="submit" name="metodo" value="IMPRIMIRU">PDF de ubicaciones</button>
</form>
<h2>Productos (${totalReg})</h2>
<table border="1">
  <tr><th>Código</th><th>Descripción</th><th>Cantidad</th><th>EAN</th></tr>
  <c:forEach items="${listaProductos}" var="p">
  <tr><td><a href="fichaProducto.do?CODIGO=${p.codigo}&amp;volver=productoUbicacion">${p.codigo}</a></td><td><c:out value="${p.descripcion}"/></td><td>${p.cantidad}</td><td>${p.codigoean}</td></tr>
  </c:forEach>
</table>
<c:set var="paginaLista" value="productoUbicacion"/><c:set var="numPaginasLista" value="${numPaginas}"/><c:set var="pagActualLista" value="${pagActual}"/>
<%@ include file="paginas.jspf" %>
<h2>Ubicaciones (${totalRegU})</h2>
<%@ include file="filaUbicacion.jspf" %>
<c:set var="numPaginasLista" value="${numPaginasU}"/><c:set var="pagActualLista" value="${pagActualU}"/>
<%@ include file="paginas.jspf" %>
</body>
</html>
