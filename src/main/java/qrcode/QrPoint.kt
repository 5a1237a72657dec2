package qrcode

/** A corner point of a detected QR code, as [com.cylaria.util.DetectedQr] holds them. */
class QrPoint
