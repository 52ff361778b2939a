<html>
<head><title>Movimientos paginados</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Movimientos paginados</h1>
<c:set var="paginaLista" value="listadoPaginado"/><c:set var="numPaginasLista" value="${numPaginas}"/><c:set var="pagActualLista" value="${pagActual}"/>
<%@ include file="filaMovimiento.jspf" %>
</body>
</html>
