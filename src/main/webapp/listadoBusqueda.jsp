<html>
<head><title>Búsqueda de movimientos</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Búsqueda de movimientos</h1>
<form action="listadoBusqueda.do" method="get">
  Buscar: <input type="text" name="BUSQUEDA" value="<c:out value='${param.BUSQUEDA}'/>"/>
  <button type="submit">Buscar</button>
</form>
<c:set var="paginaLista" value="listadoBusqueda"/><c:set var="numPaginasLista" value="${numPaginas}"/><c:set var="pagActualLista" value="${pagActual}"/>
<%@ include file="filaMovimiento.jspf" %>
</body>
</html>
