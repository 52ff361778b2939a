<html>
<head><title>Productos</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Productos</h1>
<form action="producto.do" method="get">
  Buscar: <input type="text" name="BUSQUEDA" value="<c:out value='${busqueda}'/>"/>
  Ordenar por: <select name="CAMPO_ORDEN"><option value="">-</option><option>CODIGO</option><option>DESCRIPCION</option><option>CANTIDAD</option></select>
  <select name="ORDEN"><option>ASC</option><option>DESC</option></select>
  <button type="submit">Buscar</button>
  <button type="submit" name="metodo" value="IMPRIMIR">PDF</button>
  <button type="submit" name="metodo" value="IMPRIMIRXLS">XLS</button>
</form>
<p>${totalReg} productos</p>
<table border="1">
  <tr><th>Código</th><th>Descripción</th><th>Cantidad</th><th>EAN</th></tr>
  <c:forEach items="${listaProductos}" var="p">
  <tr><td><a href="fichaProducto.do?CODIGO=${p.codigo}&amp;volver=producto">${p.codigo}</a></td><td><c:out value="${p.descripcion}"/></td><td>${p.cantidad}</td><td>${p.codigoean}</td></tr>
  </c:forEach>
</table>
<c:set var="paginaLista" value="producto"/><c:set var="numPaginasLista" value="${numPaginas}"/><c:set var="pagActualLista" value="${pagActual}"/>
<%@ include file="paginas.jspf" %>
</body>
</html>
