/*
 * Writes a fixed-text phone review report into a subfolder of the app's private files directory
 * and describes the outcome as an ExportableReportResult. preview returns a placeholder result
 * with generated set to false and touches no storage. generate creates the folder if needed, names
 * the file from the current time, fills it from buildReportContent, and returns either the written
 * path or the caught error. No state is kept between calls, so each generate call writes a new
 * timestamped file unless two calls fall within the same second.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExportableReportEngine(private val context: Context) {
    /**
     * Fills the file name and path fields with explanatory text instead of real values, so callers
     * can show it in the same slots as a generated report.
     */
    fun preview(): ExportableReportResult {
        return ExportableReportResult(
            generated = false,
            fileName = ztFr("Pas encore généré", "Not generated yet"),
            filePath = ztFr("Appuyez sur le bouton pour créer un rapport local.", "Tap the button to create a local report."),
            summary = ztFr("Vous pouvez générer un rapport local de vérification du téléphone. Il n’est pas envoyé aux serveurs.", "You can generate a local phone review report. It is not sent to servers."),
            safeModeText = "Safe mode: the report is saved inside the app. It does not delete, block, uninstall or change permissions.",
            nextAction = "Generate the report only when you want to keep a reference of the analysis."
        )
    }

    fun generate(): ExportableReportResult {
        val rootDirectory = File(context.filesDir, "zerotrace_reports")
        // If mkdirs fails, nothing stops here; the failure appears later when writeText throws
        // inside the try, and the error result is returned.
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs()
        }
        // Locale.ROOT keeps the file-name stamp in plain digits whatever the device language, so a
        // call at 14:05:09 gives a stamp ending in _140509.
        val rawName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(Date())
        // Uses a second Date instance, so across a second boundary this readable time can be one
        // second off the file-name stamp; it follows the device locale and appears only inside the
        // report text.
        val readableDate = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(Date())
        // The stamp has one-second resolution, so two calls in the same second produce the same
        // name, and the second write replaces the first.
        val fileName = "zerotrace_guardian_report_${rawName}.txt"
        val reportFile = File(rootDirectory, fileName)
        // The content is built before the try, so only the write itself is covered by the error
        // handling.
        val reportText = buildReportContent(readableDate)
        return try {
            // writeText encodes as UTF-8 by default and replaces any existing file with the same
            // name.
            reportFile.writeText(reportText)
            ExportableReportResult(
                generated = true,
                fileName = reportFile.name,
                filePath = reportFile.absolutePath,
                summary = "Informe local generado correctamente.",
                safeModeText = "Confirmed: no data has been sent to servers and nothing on the phone has been modified.",
                nextAction = "Later, a visual review can be opened and each item can be confirmed one by one."
            )
        } catch (error: Throwable) {
            // Catching Throwable turns any write failure, such as a missing folder or no free
            // space, into a result with generated false; the error message goes into filePath,
            // with a fixed fallback when the message is null.
            ExportableReportResult(
                generated = false,
                fileName = "No generado",
                filePath = "Error: ${error.message ?: "no se pudo escribir el informe"}",
                summary = "The local report could not be generated.",
                safeModeText = "No se ha borrado ni cambiado nada.",
                nextAction = "Reintentar después de comprobar espacio disponible."
            )
        }
    }

    /**
     * Returns a constant text in which only the date varies; trimIndent drops the blank first and
     * last lines created by the raw string delimiters.
     */
    private fun buildReportContent(readableDate: String): String {
        return """
ZERO TRACE GUARDIAN — INFORME LOCAL DEL MÓVIL

Fecha:
$readableDate

Summary:
Este informe resume el estado de revisión local mostrado por ZeroTrace Guardian.
No es un informe médico, legal ni policial.
No sustituye una revisión técnica profesional.
Sirve como orientación clara para el usuario.

Status general:
- Análisis local del móvil: activo.
- Trust Score: disponible en la app.
- Stability / App Health: disponible en la app.
- Local behavior AI: disponible en la app.
- Cadena de permisos: disponible en la app.
- Stalkerware detector defensivo: disponible en la app.
- Mobile timeline: available in the app.
- Simulador de limpieza segura: disponible en la app.
- Limpieza segura confirmada: disponible en la app.

Módulos integrados y sellados:
1. Fotos similares dHash.
2. Basura social.
3. Large files / APK / ZIP.
4. Battery Guardian.
5. Privacy Guardian / anti-spyware básico defensivo.
6. Privacy scoring mejorado.
7. Trust Score explicado.
8. Stability / App Health.
9. Local behavior AI básica.
10. Cadena de permisos.
11. Stalkerware detector defensivo.
12. Mobile timeline.
13. Simulador de limpieza segura.
14. Limpieza segura confirmada.
15. Informe exportable.

Seguridad:
- No se usan servidores externos.
- No se suben datos.
- Nothing is deleted automatically.
- No se bloquea nada automáticamente.
- No se desinstala nada automáticamente.
- Permissions are not changed automatically.
- La limpieza confirmada solo actúa sobre caché propia segura de ZeroTrace.

Protected areas:
- User photos and videos.
- Downloaded APK and ZIP.
- Internal data from other apps.
- Installed apps.
- Permissions del móvil.
- Useful ZeroTrace history.
- Local snapshots and timeline.

Recomendación:
Revisar con calma las apps marcadas como revisables.
Do not delete important items without checking them first.
Usar la futura opción de borrado manual selectivo cuando esté implementada.

Pendientes antes de Play Store:
- Borrado manual selectivo por usuario.
- Modo familiar / móvil de papá o mamá.
- Dashboard premium con logo ZeroTrace Guardian / Jalrofen.
- Sistema multiidioma: español, francés, alemán e inglés.
- Arquitectura Free / Pro.
- Firma release / AAB.
- Política de privacidad.
- Ficha Play Store.
- Revisión final de permisos sensibles.

Fin del informe.
""".trimIndent()
    }
}
