<html>
<head><title>Ubicaciones</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Ubicaciones</h1>
<form action="ubicacion.do" method="get">
  Buscar: <input type="text" name="BUSQUEDA" value="<c:out value='${busqueda}'/>"/>
  Ordenar por: <select name="CAMPO_ORDEN"><option value="">-</option><option>CODIGO</option><option>DESCRIPCION</option></select>
  <select name="ORDEN"><option>ASC</option><option>DESC</option></select>
  <button type="submit">Buscar</button>
  <button type="submit" name="metodo" value="IMPRIMIRU">PDF</button>
  <button type="submit" name="metodo" value="IMPRIMIRUXLS">XLS</button>
</form>
<p>${totalRegU} ubicaciones</p>
<%@ include file="filaUbicacion.jspf" %>
<c:set var="paginaLista" value="ubicacion"/><c:set var="numPaginasLista" value="${numPaginasU}"/><c:set var="pagActualLista" value="${pagActualU}"/>
<%@ include file="paginas.jspf" %>
</body>
</html>
