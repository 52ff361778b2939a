<html>
<head><title>Inventario</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Inventario</h1>
<form action="listadoInventario.do" method="get">
  Buscar: <input type="text" name="BUSQUEDA" value="<c:out value='${busqueda}'/>"/>
  Mostrar todos: <input type="checkbox" name="MOSTRARTODOS" value="1" <c:if test="${not empty mostrartodos}">checked</c:if>/>
  <button type="submit">Buscar</button>
  <button type="submit" name="metodo" value="IMPRIMIR">PDF</button>
  <button type="submit" name="metodo" value="IMPRIMIRXLS">XLS</button>
</form>
<p>${totalReg} registros</p>
<table border="1">
  <tr><th>Ubicación</th><th>Descripción</th><th>Producto</th><th>Descripción</th><th>Cantidad</th></tr>
  <c:forEach items="${listaInventario}" var="i">
  <tr><td><a href="fichaUbicacion.do?CODIGO=${i.codUbicacion}">${i.codUbicacion}</a></td><td><c:out value="${i.descCodUbicacion}"/></td>
      <td><a href="fichaProducto.do?CODIGO=${i.codProducto}&amp;volver=listadoInventario">${i.codProducto}</a></td><td><c:out value="${i.descCodProducto}"/></td><td>${i.cantidad}</td></tr>
  </c:forEach>
</table>
<c:set var="paginaLista" value="listadoInventario"/><c:set var="numPaginasLista" value="${numPaginas}"/><c:set var="pagActualLista" value="${pagActual}"/>
<%@ include file="paginas.jspf" %>
</body>
</html>
