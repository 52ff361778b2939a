<html>
<head><title>Movimientos</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Movimientos</h1>
<form action="movimientos.do" method="get">
  Buscar: <input type="text" name="BUSQUEDA" value="<c:out value='${busqueda}'/>"/>
  <button type="submit">Buscar</button>
  <button type="submit" name="metodo" value="IMPRIMIR">PDF</button>
  <button type="submit" name="metodo" value="IMPRIMIRXLS">XLS</button>
</form>
<c:set var="paginaLista" value="movimientos"/><c:set var="numPaginasLista" value="${numPaginas}"/><c:set var="pagActualLista" value="${pagActual}"/>
<%@ include file="filaMovimiento.jspf" %>
</body>
</html>
